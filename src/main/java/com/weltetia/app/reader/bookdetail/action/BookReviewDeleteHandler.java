/*
 * Maps the reply to a comment-delete request onto the delete action's router callbacks. A 200 body
 * is parsed into BookDeleteCommentResult. Result code 0 passes its data to onRouterSuccess, a body
 * that parses to null fails with code -1, and any other code fails with the server's code and
 * message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookReviewDeleteHandler extends ParamCallback {

    final BookDetailBookReviewDeleteAction action;
    final DeleteCommentEvent request;

    BookReviewDeleteHandler(BookDetailBookReviewDeleteAction action, DeleteCommentEvent request){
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
            BookDeleteCommentResult result = JsonUtils.fromJson(s, BookDeleteCommentResult.class);
            if (result != null && result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else if (result == null)
                action.onRouterFail(request.getCallBack(), -1, "");
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Non-200 statuses fail with the status as code and an empty message, not the fixed
            // retry text that several other handlers here use.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
