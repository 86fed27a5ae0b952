/*
 * Fetches the default share content for a giving request and reports it through
 * GetByGivingDefaultShareContentAction. Any 2xx status is accepted, so both 200 and 201 reach the
 * parsing branch. The whole parsed GetByGivingShareContentEntity, not a data field inside it, goes
 * to onRouterSuccess, and no result code is checked.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.GivingShareContentRequest;
import com.weltetia.app.reader.bookdetail.entity.GetByGivingShareContentEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import com.weltetia.app.reader.tools.util.StringUtils;

import okhttp3.Headers;

class DefaultShareContentHandler extends ParamCallback {

    final GetByGivingDefaultShareContentAction action;
    final GivingShareContentRequest request;

    DefaultShareContentHandler(GetByGivingDefaultShareContentAction action, GivingShareContentRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Headers headers, String s) {
        if (i >= 200 && i < 300) {
            try {
                // An empty body fails with code -1 before anything is parsed.
                if (StringUtils.isEmpty(s)) {
                    action.onRouterFail(request.getCallBack(), -1, "NO DATA !");
                } else {
                    GetByGivingShareContentEntity result = JsonUtils.fromJson(s, GetByGivingShareContentEntity.class);
                    if (result == null) {
                        action.onRouterFail(request.getCallBack(), -1, "");
                        return;
                    }
                    action.onRouterSuccess(request.getCallBack(), result);
                }
            } catch (Throwable e) {
                // Any Throwable raised while parsing or inside the router callbacks is caught here
                // and becomes a -1 failure with its message, so an exception thrown by
                // onRouterSuccess itself also leads to a failure call.
                e.printStackTrace();
                action.onRouterFail(request.getCallBack(), -1, e.getMessage());
            }
        } else {
            // Statuses outside 200–299 fail with the status and an empty message.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
