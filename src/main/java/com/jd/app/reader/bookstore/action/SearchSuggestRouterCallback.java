/*
 * Bridges the bookshelf lookup to the suggestion request. Whether the lookup succeeds or fails,
 * the action's requestSuggests runs with the stored callback and keyword, receiving the shelf
 * books on success and null on failure.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.router.data.RouterCallBack;

import java.util.List;

class SearchSuggestRouterCallback extends GetBookshelfEbookIdsEvent.Callback {
    final BSGetSearchSuggestDataAction action;
    final RouterCallBack callBack;
    final String keyword;

    /**
     * requestCallBack goes to the base callback, while callBack is the one passed on to
     * requestSuggests.
     */
    SearchSuggestRouterCallback(BSGetSearchSuggestDataAction action, RouterCallBack requestCallBack, RouterCallBack callBack, String keyword) {
        super(requestCallBack);
        this.action = action;
        this.callBack = callBack;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(List<JDBook> jdBooks) {
        this.action.requestSuggests(this.callBack, this.keyword, jdBooks);
    }

    @Override
    public void onFail(int errCode, String msg) {
        this.action.requestSuggests(this.callBack, this.keyword, null);
    }
}
