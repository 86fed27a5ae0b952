/*
 * Handles the reply to a bookshelf item info request. A reply that parses with result code 0 lets
 * the action merge server progress into the shared result map, and then that map is reported. Any
 * other reply reports null instead.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.BookShelfItemServerEntity;
import com.weltetia.app.reader.bookshelf.event.BookUpdateEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.Map;

import okhttp3.Headers;

class BookShelfItemInfoCallback extends ParamCallback {
    final Map resultMap;
    final Map extraMap;
    final BookUpdateEvent event;
    final GetBookShelfItemInfoAction action;

    BookShelfItemInfoCallback(GetBookShelfItemInfoAction action, Map resultMap, Map extraMap, BookUpdateEvent event)
    {
        this.action = action;
        this.resultMap = resultMap;
        this.extraMap = extraMap;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // Transport failures go to the fail path with the HTTP status and the exception message.
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        BookShelfItemServerEntity entity = JsonUtils.parseJson(response, BookShelfItemServerEntity.class);
        if (null != entity && entity.getResultCode() == 0) {

            // Progress has to be merged before reporting, because resultMap is handed to the
            // callback as is.
            action.applyServerProgress(entity, resultMap, extraMap);
            action.onRouterSuccess(event.getCallBack(), resultMap);
        } else {

            // A body that does not parse, or that has a nonzero result code, is still reported
            // through the success path, with null in place of the map.
            action.onRouterSuccess(event.getCallBack(), null);
        }
    }
}
