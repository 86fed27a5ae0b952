/*
 * Passes the user's reading data for today from the share request to GetShareTodayReadDataAction.
 * Every outcome goes through onRouterSuccess. The caller gets the data object when the reply
 * parses with result code 0 and data, and null otherwise, including on network failure.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.entity.UserTodayReadDataEntity;
import com.weltetia.app.reader.psersonalcenter.event.TodayReadRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class TodayReadCallback extends ParamCallback {
    final GetShareTodayReadDataAction action;
    final TodayReadRequest request;

    TodayReadCallback(final GetShareTodayReadDataAction action, final TodayReadRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        // A network failure is not told apart from an unusable reply, because the caller receives
        // null either way.
        action.onRouterSuccess(request.getCallBack(), null);

    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        UserTodayReadDataEntity dataEntity = null;
        dataEntity = JsonUtils.fromJson(responseString, UserTodayReadDataEntity.class);
        if (dataEntity != null && dataEntity.getResultCode() == 0 && dataEntity.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), dataEntity.getData());
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
