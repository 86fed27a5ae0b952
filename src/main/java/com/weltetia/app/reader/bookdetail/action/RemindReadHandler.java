/*
 * Reports whether a remind-to-read request succeeded, using BookDetailToRemindReadAction's router
 * callbacks. The 200 body is parsed only as BaseEntity, so no payload is read. Result code 0
 * yields success with the constant true, and a nonzero code fails with the server's code and
 * message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookDetailToRemindReadRequest;
import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RemindReadHandler extends ParamCallback {

    final BookDetailToRemindReadAction action;
    final BookDetailToRemindReadRequest request;

    RemindReadHandler(BookDetailToRemindReadAction action, BookDetailToRemindReadRequest request){
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Headers headers, String s) {
        if(i == 200) {
            BaseEntity result = JsonUtils.fromJson(s, BaseEntity.class);
            // A body that parses to null fails with code 200 and an empty message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), true);
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Any other status fails with that status and an empty message.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
