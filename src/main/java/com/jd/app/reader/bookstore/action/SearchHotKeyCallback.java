/*
 * Turns the books on the user's bookshelf into a one-page search result for
 * BSGetSearchHotKeyDataAction. It is a Request2 of the bookshelf ebook-id command: it is built
 * with a router callback and receives the book list in onSuccess. The result, or a -1 failure,
 * goes to the callback held by the search request.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListInfoEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;

import java.util.ArrayList;
import java.util.List;

 class SearchHotKeyCallback extends GetBookshelfEbookIdsEvent.Request2 {
    final BSGetSearchHotKeyDataAction dataAction;
    final SearchBookListRequest request;

    SearchHotKeyCallback(BSGetSearchHotKeyDataAction action, RouterCallBack callBack, SearchBookListRequest searchBookListRequest) {
        super(callBack);
        this.dataAction = action;
        this.request = searchBookListRequest;
    }

    @Override
    public void onSuccess(List<JDBook> books) {
        // Only books whose from value is 0 are converted. A null or empty list, or a list with
        // none of those books, fails with -1.
        if (books != null && books.size() > 0) {
            List<SearchBookListInfoEntity> list = new ArrayList<>();
            for (JDBook book : books) {
                if (book.getFrom() == 0) {
                    SearchBookListInfoEntity it = new SearchBookListInfoEntity();
                    it.setAuthor(book.getAuthor());
                    // A file state of 2 marks the item as already on the shelf. The comment count
                    // is fixed at 0 and its text is left empty.
                    it.setBookShelfExist(book.getFileState() == 2);
                    it.setCommentCount(0);
                    it.setCommentCountDesc("");
                    it.setLogo(book.getBigImageUrl());
                    it.setProductId(book.getBookId());
                    it.setProductName(book.getBookName());
                    // Format "mp3", in any letter case, gives product type 2; any other format
                    // gives 1.
                    if ("mp3".equalsIgnoreCase(book.getFormat())) {
                        it.setProductType(2);
                    } else {
                        it.setProductType(1);
                    }
                    list.add(it);
                }
            }

            // The result is a single page whose size and total both equal the converted count, so
            // 4 matching books give page 1, size 4, total 4. The search request's keyword becomes
            // the search key.
            int total = list.size();
            if (total > 0) {
                SearchBookListEntity entity = new SearchBookListEntity();
                entity.setResultCode(0);
                entity.setSearchKey(request.getKeyword());
                SearchBookListEntity.Data data = new SearchBookListEntity.Data();
                data.setCurrentPage(1);
                data.setPageSize(total);
                data.setTotalCount(total);
                data.setProductSearchInfos(list);
                entity.setData(data);
                dataAction.onRouterSuccess(request.getCallBack(), entity);
            } else {
                dataAction.onRouterFail(request.getCallBack(), -1, "");
            }

        } else {
            dataAction.onRouterFail(request.getCallBack(), -1, "");
        }
    }

    @Override
    public void onFail(int errorId, String errorMsg) {
        dataAction.onRouterFail(request.getCallBack(), -1, "");
    }
}
