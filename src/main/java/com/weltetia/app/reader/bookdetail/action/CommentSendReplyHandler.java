/*
 * Handles the reply to sending a reply to a book comment, for BookCommentSendReplyActiion. Status
 * 200 bodies become BookCommentReplyResultEntity. Result code 0 passes its data to
 * onRouterSuccess, and any other code fails with the server's code and message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookCommentReplyRequest;
import com.weltetia.app.reader.bookdetail.entity.BookCommentReplyResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class CommentSendReplyHandler extends ParamCallback {

    final BookCommentSendReplyActiion action;
    final BookCommentReplyRequest request;

    CommentSendReplyHandler(BookCommentSendReplyActiion actiion, BookCommentReplyRequest request){
        this.action = actiion;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Headers headers, String s) {
        if(i == 200) {
            BookCommentReplyResultEntity result = JsonUtils.fromJson(s, BookCommentReplyResultEntity.class);
            // A null parse result fails with the status, 200, as code and an empty message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Non-200 statuses, including other 2xx codes such as 201, fail with that status code
            // and an empty message.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
