/*
 * Fetches bookshelf operation info with a cache fallback. A good reply is reported and stored
 * under cacheKey, and a transport failure reports whatever was last stored there.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.BookshelfOperationInfoEntity;
import com.weltetia.app.reader.bookshelf.event.BookshelfOperationInfoEvent;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookshelfOperationInfoCallback extends ParamCallback {
    final String cacheKey;
    final BookshelfOperationInfoEvent event;
    final GetBookshelfOperationInfoAction action;

    BookshelfOperationInfoCallback(GetBookshelfOperationInfoAction action, BookshelfOperationInfoEvent event, String cacheKey)
    {
        this.action = action;
        this.event = event;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // fall back to the last cached response
        BookshelfOperationInfoEntity entity = JsonUtils.parseJson(CacheHelper.getString(cacheKey),BookshelfOperationInfoEntity.class);
        // A network failure still goes through the success path, handing over whatever parsing the
        // cached text yields.
        action.onRouterSuccess(event.getCallBack(), entity);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        BookshelfOperationInfoEntity entity = JsonUtils.parseJson(response, BookshelfOperationInfoEntity.class);
        if (null != entity && entity.getResultCode() == 0) {

            // The callback is told before the response is cached. Only replies with result code 0
            // are written, so a bad reply never replaces the cached text.
            action.onRouterSuccess(event.getCallBack(), entity);
            CacheHelper.putString(cacheKey,response);
        } else {

            action.onRouterSuccess(event.getCallBack(), null);
        }
    }
}
