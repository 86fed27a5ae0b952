/*
 * Parses the reply to a published-book catalog request and reports it to
 * BookDetailGetCatalogueForPublishingAction, with the request's callback. Status 200 bodies are
 * read as BookDetailPublishBookCatalogResultEntity. Result code 0 sends its data to
 * onRouterSuccess, and any other code fails with the server's code and message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookCatalogRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailPublishBookCatalogResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class PublishCatalogueHandler extends ParamCallback {

    final BookDetailGetCatalogueForPublishingAction action;
    final BookCatalogRequest request;

    PublishCatalogueHandler(BookDetailGetCatalogueForPublishingAction action, BookCatalogRequest request){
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
            BookDetailPublishBookCatalogResultEntity result = JsonUtils.fromJson(s, BookDetailPublishBookCatalogResultEntity.class);
            // A body that parses to null fails with code 200 and the fixed retry message.
            if (result == null)
                action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
            else if (result.getResultCode() == 0)
                action.onRouterSuccess(request.getCallBack(), result.getData());
            else
                action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
        }else{
            // Other statuses fail with their own code and the same message; transport errors keep
            // the throwable's message instead.
            action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
        }
    }

}
