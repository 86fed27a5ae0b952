/*
 * Completes a search-list request after the bookshelf lookup. On success, each search result whose
 * product id matches a returned shelf book id gets its shelf-exist flag set, and the whole entity
 * is then delivered through the parent's action and request callback. A failed lookup still
 * delivers the entity as success, only without shelf marks.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListInfoEntity;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.router.data.RouterCallBack;

import java.util.ArrayList;
import java.util.List;

class SearchBookShelfCheckCallback extends GetBookshelfEbookIdsEvent.Callback {
    final List bookInfos;
    final SearchBookListEntity result;
    final SearchBookListCallback parent;

    SearchBookShelfCheckCallback(SearchBookListCallback parent, RouterCallBack callBack, List bookInfos, SearchBookListEntity result) {
        super(callBack);
        this.parent = parent;
        this.bookInfos = bookInfos;
        this.result = result;
    }

    @Override
    public void onSuccess(List<JDBook> jdBooks) {
        // Mark search results whose books are already on the bookshelf
        if (jdBooks != null) {
            List shelfBookIds = new ArrayList();
            for (int i = 0; i < jdBooks.size(); i++)
                shelfBookIds.add(jdBooks.get(i).getBookId());
            // Matching uses List.contains, so an id matches only when equals holds between the
            // shelf book id and the product id. The cost is results times shelf ids, for example
            // up to 100 comparisons for 20 results against 5 shelf books.
            if (shelfBookIds.size() > 0)
                for (int i = 0; i < bookInfos.size(); i++)
                    if (shelfBookIds.contains(((SearchBookListInfoEntity) bookInfos.get(i)).getProductId()))
                        ((SearchBookListInfoEntity) bookInfos.get(i)).setBookShelfExist(true);
        }
        this.parent.action.onRouterSuccess(this.parent.request.getCallBack(), result);
    }

    @Override
    public void onFail(int errCode, String msg) {
        // The lookup error is not forwarded; the caller sees a success with unmarked results.
        this.parent.action.onRouterSuccess(this.parent.request.getCallBack(), result);
    }
}
