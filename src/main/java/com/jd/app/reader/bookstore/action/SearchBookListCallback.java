/*
 * Handles a search request's book-list response in two stages. A parsed response with result code
 * 0 and data is tagged with the request's search key. The product ids of its results are then sent
 * as a GetBookshelfEbookIdsEvent on the background router, and SearchBookShelfCheckCallback marks
 * the results already on the shelf and delivers the entity. Transport failures report -1 and
 * unusable responses report -2 to the request's callback.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListInfoEntity;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

class SearchBookListCallback extends ParamCallback {
    final BSGetSearchHotKeyDataAction action;
    final SearchBookListRequest request;

    SearchBookListCallback(BSGetSearchHotKeyDataAction action, SearchBookListRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        SearchBookListEntity entity = JsonUtils.fromJson(responseString, SearchBookListEntity.class);
        if ((entity != null) && (entity.getResultCode() == 0) && (entity.getData() != null)) {
            // The key is set here because delivery happens later, from the shelf-check callback,
            // and the delivered entity must carry the query that produced it.
            entity.setSearchKey(request.getSearchKey());
            List dataList = entity.getData().getProductSearchInfos();
            List bookIds = new ArrayList();
            for (SearchBookListInfoEntity eb : (List<SearchBookListInfoEntity>) dataList) {
                bookIds.add(eb.getProductId());
            }
            GetBookshelfEbookIdsEvent command = new GetBookshelfEbookIdsEvent(bookIds);
            command.setFlag(true);
            // dataList and entity are handed over so the shelf callback marks the very objects
            // that end up delivered.
            command.setCallBack(new SearchBookShelfCheckCallback(this, request.getCallBack(), dataList, entity));
            Router.executeBackground(command);
        } else {
            action.onRouterFail(request.getCallBack(), -2, "");
        }
    }
}
