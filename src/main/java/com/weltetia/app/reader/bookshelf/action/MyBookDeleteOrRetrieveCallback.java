/*
 * Turns a BaseEntity reply into a yes/no outcome. Result code 0 reports success with true. Codes 6
 * and 8 fail with their own fixed messages, and any other code or an unparsable body fails with a
 * generic message.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class MyBookDeleteOrRetrieveCallback extends ParamCallback {
    final BookEventCallbacks event;
    final MyBookDeleteOrRetrieveAction action;

    MyBookDeleteOrRetrieveCallback(MyBookDeleteOrRetrieveAction action, BookEventCallbacks event)
    {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // Network errors are forwarded with the HTTP status and the exception message.
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        BaseEntity baseEntity = JsonUtils.parseJson(response, BaseEntity.class);

        // Every failure here uses the HTTP status as its code, not the server's result code, so
        // callers can tell the cases apart only by the message.
        if(null != baseEntity)
        {
            if (baseEntity.getResultCode() == 0) {

                action.onRouterSuccess(event.getCallBack(), true);
            }
            else if (baseEntity.getResultCode() == 6) {

                action.onRouterFail(event.getCallBack(), statusCode, "缺少参数");
            }
            else if (baseEntity.getResultCode() == 8) {

                action.onRouterFail(event.getCallBack(), statusCode, "服务端异常");
            }
            else {

                action.onRouterFail(event.getCallBack(), statusCode, "失败");
            }
        }
        else
        {
            action.onRouterFail(event.getCallBack(), statusCode, "失败");
        }
    }
}
