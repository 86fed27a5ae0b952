/*
 * Delivers the reply to a recommend-books request to BookDetailGetRecommendBookAction, with the
 * request's callback. A 200 body is parsed into BookDetailRecommendBooksResultEntity. Result code
 * 0 passes its data to onRouterSuccess, and a nonzero code fails with the server's code and
 * message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RecommendBooksHandler extends ParamCallback {

    final BookDetailGetRecommendBookAction action;
    final RecommendBooksRequest request;

    RecommendBooksHandler(BookDetailGetRecommendBookAction action, RecommendBooksRequest request){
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
            BookDetailRecommendBooksResultEntity result = JsonUtils.fromJson(s, BookDetailRecommendBooksResultEntity.class);
            // Null from the parser is a failure with code 200, the status itself, plus the fixed
            // retry message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Non-200 statuses and transport errors both end in onRouterFail, the latter with the
            // throwable's message.
            action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
        }
    }

}
