/*
 * Handles the reply to a book-review list request for BookDetailBookReviewGetListAction. A status
 * of 200 is parsed into BookDetailBookReviewListResultEntity, and result code 0 delivers its data
 * to onRouterSuccess. A nonzero code fails with the server's code and message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailBookReviewListResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookReviewListHandler extends ParamCallback {

    final BookDetailBookReviewGetListAction action;
    final BookReviewListRequest request;

    BookReviewListHandler(BookDetailBookReviewGetListAction action, BookReviewListRequest request){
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
            BookDetailBookReviewListResultEntity result = JsonUtils.fromJson(s, BookDetailBookReviewListResultEntity.class);
            // A null parse result fails with code 200 and the fixed retry message, so code 200 on
            // the failure path marks an unreadable body.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Every other status, including other 2xx codes, fails with that status and the same
            // message.
            action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
        }
    }

}
