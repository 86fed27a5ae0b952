/*
 * Handles one batch of book update statuses. Several of these callbacks share resultMap and
 * successCounter. Only when the counter reaches total is the merged map sent to the caller and the
 * shelf update time saved.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.BookshelfUpdateEntity;
import com.weltetia.app.reader.bookshelf.event.BookUpdateStatusEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

class BookUpdateStatusCallback extends ParamCallback {
    final List items;
    final Map resultMap;
    /**
     * Used as a shared tally: its size is the number of batches that have answered successfully so
     * far.
     */
    final List successCounter;
    final int total;
    final BookUpdateStatusEvent event;
    final GetBookUpdateStatusAction action;

    BookUpdateStatusCallback(GetBookUpdateStatusAction action, List items, Map resultMap, List successCounter, int total, BookUpdateStatusEvent event)
    {
        this.action = action;
        this.items = items;
        this.resultMap = resultMap;
        this.successCounter = successCounter;
        this.total = total;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        action.onRouterFail(this.event.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        BookshelfUpdateEntity entity = JsonUtils.parseJson(response,BookshelfUpdateEntity.class);
        if (entity != null && entity.getResultCode()==0){
            // This batch's statuses are merged into the shared map before the batch is counted, so
            // the final report includes them.
            Map map = action.applyUpdateStatus(items, entity);
            resultMap.putAll(map);
            // Example: with total 3, the third successful batch brings the size to 3 and triggers
            // the report. A batch that fails adds nothing to the tally and instead reports its own
            // failure.
            successCounter.add(0);

            // report once every batch request has answered
            if (successCounter.size() >= total)
            {
                action.onRouterSuccess(event.getCallBack(),resultMap);
                SpUtils.putLong(action.app,SpKey.BOOKS_SHELF_UPDATE_TIME,System.currentTimeMillis());
            }
        }else{
            action.onRouterFail(event.getCallBack(),-1, "json error");
        }
    }
}
