/*
 * Fetches a page of reviews for one ebook through an uncached GET. The request's review-only flag
 * picks one of two URL templates, and its paging and sort values go in a string map.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取书评列表数据
 */
@Route(path = "/bookdetail/bookReview/getList")
public class BookDetailBookReviewGetListAction extends BaseDataAction<BookReviewListRequest> {
    @Override
    public void doAction(BookReviewListRequest bookReviewEvent) {
        long ebookId = bookReviewEvent.getEbookId();

        // True selects ebookLowCommentUrl and false selects ebookCommentUrl; either template then
        // receives the ebook id.
        String urlTemplate = bookReviewEvent.isReviewOnly() ? ApiUrls.ebookLowCommentUrl : ApiUrls.ebookCommentUrl;
        String realUrl = String.format(urlTemplate, ebookId);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // All four entries are always present, each value turned into text by empty-string
        // concatenation, so a page size of 20 becomes "20".
        paramsMap.put("page", "" + bookReviewEvent.getPageIndex());
        paramsMap.put("page_size", "" + bookReviewEvent.getPageSize());
        paramsMap.put("index", "" + bookReviewEvent.getSortType());
        paramsMap.put("sort", "" + bookReviewEvent.getType());

        RequestBundle options = new RequestBundle();
        options.url = realUrl.toString();
        options.useCache = false;
        options.headers = paramsMap;

        RequestHelper.getWithParams(options, new BookReviewListHandler(this, bookReviewEvent));
    }
}
