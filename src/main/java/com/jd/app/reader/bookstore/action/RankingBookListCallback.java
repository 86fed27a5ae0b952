/*
 * Parses a ranking book list response for BSGetRankingBookListDataAction and reports success only
 * for a parsed entity whose result code is 0.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSRankingBookListEntity;
import com.jd.app.reader.bookstore.events.RankingBookListEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RankingBookListCallback extends ParamCallback {
    final BSGetRankingBookListDataAction dataAction;
    final RankingBookListEvent request;

    RankingBookListCallback(BSGetRankingBookListDataAction dataAction, RankingBookListEvent requestEvent) {
        this.dataAction = dataAction;
        this.request = requestEvent;
    }

    /**
     * Every failure path here reports -2, including a transport failure, so transport and response
     * failures share one code.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        dataAction.onRouterFail(request.getCallBack(), -2, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSRankingBookListEntity entity = JsonUtils.fromJson(responseString,
                BSRankingBookListEntity.class);
        if (entity != null) {
            if (entity.getResultCode() == 0) {
                dataAction.onRouterSuccess(request.getCallBack(), entity);
            } else {
                dataAction.onRouterFail(request.getCallBack(), -2, "");
            }
        } else {
            dataAction.onRouterFail(request.getCallBack(), -2, "");
        }
    }
}
