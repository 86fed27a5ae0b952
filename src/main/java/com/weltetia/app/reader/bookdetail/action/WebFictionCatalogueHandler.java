/*
 * Reports only transport failures of a web-fiction catalog request to
 * BookDetailGetCatalogueForWebFictionAction, passing the request's callback, the status code and
 * the throwable's message.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.CatalogueForWebFictionRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

class WebFictionCatalogueHandler extends ParamCallback {

    final BookDetailGetCatalogueForWebFictionAction action;
    final CatalogueForWebFictionRequest request;

    WebFictionCatalogueHandler(BookDetailGetCatalogueForWebFictionAction action, CatalogueForWebFictionRequest request){
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    /**
     * No router callback is called on this path, whatever the status.
     */
    @Override
    public void onSuccess(int i, Headers headers, String s) {
        // The response is not handled here.
    }

}
