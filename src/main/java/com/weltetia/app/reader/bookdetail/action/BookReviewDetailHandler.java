/*
 * Parses the reply to a review-detail request and reports it through the action's router
 * callbacks, with the request's callback. Only status 200 is parsed. Result code 0 hands the
 * result's data to onRouterSuccess, and any other code forwards the server's code and message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookReviewDetailRequest;
import com.weltetia.app.reader.bookdetail.entity.BookReviewDetailAndReplyListResult;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookReviewDetailHandler extends ParamCallback {

    final BookDetailBookReviewDetailAndReplyListAction action;
    final BookReviewDetailRequest request;

    BookReviewDetailHandler(BookDetailBookReviewDetailAndReplyListAction action, BookReviewDetailRequest request){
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
            BookReviewDetailAndReplyListResult result = JsonUtils.fromJson(s, BookReviewDetailAndReplyListResult.class);
            // A body that parses to null fails with the HTTP status, here 200, as its code rather
            // than -1, paired with the fixed retry message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
        }
    }

}
