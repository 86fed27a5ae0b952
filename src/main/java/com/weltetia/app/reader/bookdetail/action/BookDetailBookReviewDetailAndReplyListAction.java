/*
 * Loads one book review's detail together with a page of its replies through an uncached GET. The
 * review id goes into the URL, and the paging and sort values are collected in a string map.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookReviewDetailRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取评论详情列表和回复列表
 */
@Route(path = "/bookdetail/bookReview/BookDetailBookReviewDetailAndReplyListEvent")
public class BookDetailBookReviewDetailAndReplyListAction extends BaseDataAction<BookReviewDetailRequest> {
    @Override
    public void doAction(BookReviewDetailRequest event) {
        long replyId = event.getReviewId();
        String realUrl = String.format(com.weltetia.app.reader.tools.network.ApiUrls.ebookCommentDetailUrl, replyId);
        Map<String, String> paramsMap = new HashMap<String, String>();

        // Numbers are turned into text by concatenation with an empty string, so a page index of 2
        // becomes "2".
        paramsMap.put("index", "" + event.getPageIndex());
        paramsMap.put("page_size", "" + event.getPageSize());
        paramsMap.put("sort", "" + event.getSortType());
        // reply_id is sent only for a positive id, so 0 or a negative value leaves the key out of
        // the map entirely.
        if (event.getReplyId() > 0) {
            paramsMap.put("reply_id", "" + event.getReplyId());
        }

        RequestBundle options = new RequestBundle();
        options.url = realUrl.toString();
        options.useCache = false;
        options.headers = paramsMap;

        RequestHelper.getWithParams(options, new BookReviewDetailHandler(this, event));
    }
}
