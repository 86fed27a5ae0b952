/*
 * Handles the reply to a submit-comment request for BookDetailWriteBookReviewAction. A 200 body is
 * parsed as BookDetailWriteBookReviewResultEntity. With result code 0, the comment result taken
 * from its data is what reaches onRouterSuccess, while a nonzero code fails with the server's code
 * and message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.SubmitCommentRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailWriteBookReviewResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class WriteBookReviewHandler extends ParamCallback {

    final BookDetailWriteBookReviewAction action;
    final SubmitCommentRequest request;

    WriteBookReviewHandler(BookDetailWriteBookReviewAction action, SubmitCommentRequest request){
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
            BookDetailWriteBookReviewResultEntity result = JsonUtils.fromJson(s, BookDetailWriteBookReviewResultEntity.class);
            // A null parse result fails with the status, 200, as code and an empty message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData().getCommentResult());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Any other status, 2xx included, fails with that status and an empty message;
            // transport errors carry the throwable's message.
            action.onRouterFail(request.getCallBack(), i, "");
        }
    }

}
