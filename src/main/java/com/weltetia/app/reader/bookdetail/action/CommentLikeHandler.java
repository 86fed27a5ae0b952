/*
 * Reports the outcome of a comment-like request to BookDetailToLikeAction through the event's
 * callback. Only a 200 body is parsed into BookDetailCommentLikeResult. Result code 0 passes its
 * data to onRouterSuccess, and a nonzero code forwards the server's code and message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.data.entity.bookdetail.BookDetailCommentLikeResult;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class CommentLikeHandler extends ParamCallback {

    final BookDetailToLikeAction action;
    final BookDetailToLikeEvent request;

    CommentLikeHandler(BookDetailToLikeAction action, BookDetailToLikeEvent request){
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
            BookDetailCommentLikeResult result = JsonUtils.fromJson(s, BookDetailCommentLikeResult.class);
            // A body that parses to null fails with code 200 and an empty message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Any other status fails with that status and an empty message; transport errors go
            // through onFailure with the throwable's message instead.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
