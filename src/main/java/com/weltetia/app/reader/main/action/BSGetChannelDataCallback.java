/*
 * Parses the channel-data response into a BSChannelEntity and reports it to the action's router
 * callback. Every failure maps to code -2, except a server result code of 3, which is passed
 * through as 3. The raw response is cached under the given key only after a successful report.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import okhttp3.Headers;

class BSGetChannelDataCallback extends ParamCallback {
    final BSGetChannelDataAction action;
    final BSGetChannelDataEvent request;
    final String key;

    BSGetChannelDataCallback(BSGetChannelDataAction action, BSGetChannelDataEvent event, String key) {
        this.action = action;
        this.request = event;
        this.key = key;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.onRouterFail(this.request.getCallBack(), -2, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        BSChannelEntity bSChannelEntity = JsonUtils.fromJson(response, BSChannelEntity.class);
        // A response is accepted only when it parses, has result code 0 and has data. For example,
        // result code 0 with null data still fails with -2, because the nested check only singles
        // out code 3.
        if (bSChannelEntity == null || bSChannelEntity.getResultCode() != 0 || bSChannelEntity.getData() == null) {
            if (bSChannelEntity == null || bSChannelEntity.getResultCode() != 3) {
                this.action.onRouterFail(this.request.getCallBack(), -2, "");
            } else {
                this.action.onRouterFail(this.request.getCallBack(), 3, "");
            }
            return;
        }
        this.action.onRouterSuccess(this.request.getCallBack(), bSChannelEntity);
        CacheHelper.putString(this.key, response);
    }
}
