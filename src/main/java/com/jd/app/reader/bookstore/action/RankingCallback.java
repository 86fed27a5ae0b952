/*
 * Parses a ranking response for BSGetRankingDataAction and reports success only for a parsed
 * entity whose result code is 0.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSRankingEntity;
import com.jd.app.reader.bookstore.events.RankingEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RankingCallback extends ParamCallback {
    final BSGetRankingDataAction dataAction;
    final RankingEvent request;

    RankingCallback(BSGetRankingDataAction dataAction, RankingEvent requestEvent) {
        this.dataAction = dataAction;
        this.request = requestEvent;
    }

    /**
     * A transport failure reports -1, while a null parse or a nonzero result code reports -2.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        dataAction.onRouterFail(request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSRankingEntity rankingEntity = JsonUtils.fromJson(responseString,
                BSRankingEntity.class);
        if (rankingEntity != null) {
            if (rankingEntity.getResultCode() == 0) {
                dataAction.onRouterSuccess(request.getCallBack(), rankingEntity);
            } else {
                dataAction.onRouterFail(request.getCallBack(), -2, "");
            }
        } else {
            dataAction.onRouterFail(request.getCallBack(), -2, "");
        }
    }
}
