/*
 * Handles the HTTP response for the promotion window request. It parses the body into a
 * PromoteWindowEntity and stores it in the application cache. Only a valid entity is passed to the
 * routed event's callback through the owning action.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.main.PromoteWindowEntity;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

import okhttp3.Headers;

class PromoteWindowCallback extends ParamCallback {
    final GetPromoteWindowDataAction owner;
    final PromoteWindowDataEvent router;

    PromoteWindowCallback(GetPromoteWindowDataAction getPromoteWindowDataAction, PromoteWindowDataEvent promoteWindowDataEvent) {
        this.owner = getPromoteWindowDataAction;
        this.router = promoteWindowDataEvent;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        LogUtils.log("promo", " == GetPromoteWindowDataAction = " + response);
        PromoteWindowEntity promoteWindowEntity = JsonUtils.fromJson(response, PromoteWindowEntity.class);
        // A null parse, a nonzero result code, missing data or an id of zero or below clears the
        // cached entry to null. In that case the router callback is not called.
        if (promoteWindowEntity == null || promoteWindowEntity.getResultCode() != 0 || promoteWindowEntity.getData() == null || promoteWindowEntity.getData().getId() <= 0) {
            BaseApplication.getBaseApplication().putCache(null);
            return;
        }
        // The cache is written before the router callback is notified.
        BaseApplication.getBaseApplication().putCache(promoteWindowEntity);
        this.owner.onRouterSuccess(this.router.getCallBack(), promoteWindowEntity);
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }
}
