/*
 * Produces search suggestions starting from the bookshelf. doAction looks up bookshelf books
 * matching the keyword through a background router event, whose SearchSuggestRouterCallback holds
 * this action, the caller's callback and the keyword. requestSuggests sends the keyword to the
 * suggest URL and passes the local books to SearchSuggestCallback with the reply.
 * createEmptySuggestEntity builds a placeholder result. Both helpers are package-private and
 * final, so only code in this package can call them.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestListEntity;
import com.weltetia.app.reader.router.event.search.SearchSuggestEvent;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/bookstore/BSGetSearchSuggestDataEvent")
public class BSGetSearchSuggestDataAction extends BaseDataAction<SearchSuggestEvent> implements BookStoreActionTag {

    @Override
    public void doAction(SearchSuggestEvent event) {
        RouterCallBack callBack = event.getCallBack();
        // The keyword is read once and used both for the bookshelf lookup and by the callback.
        final String keyword = event.getKeyword();

        RouterEvent localEvent = new GetBookshelfEbookIdsEvent(keyword);
        localEvent.setCallBack(
            new SearchSuggestRouterCallback(this, callBack, callBack, keyword)
        );
        Router.executeBackground(localEvent);
    }

    /**
     * The keyword is the only header, and useCache is false. localData is not part of the request;
     * it only rides along to SearchSuggestCallback with the caller's callback.
     */
    final void requestSuggests(RouterCallBack callBack,
                               final String keyword, List<JDBook> localData){
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.suggestUrl;
        requestBundle.useCache = false;
        Map<String, String> headers = new HashMap<>();
        headers.put("keyword", keyword);
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new SearchSuggestCallback(this,
            callBack,  localData));
    }

    /**
     * Returns a result with code -1 whose data object is present but newly constructed, so
     * getData() on it gives a non-null object.
     */
    final BSSearchSuggestListEntity createEmptySuggestEntity() {
        BSSearchSuggestListEntity entity = new BSSearchSuggestListEntity();
        entity.setResultCode(-1);
        BSSearchSuggestListEntity.Data suggestData = new BSSearchSuggestListEntity.Data();
        entity.setData(suggestData);
        return entity;
    }
}
