/*
 * Posts to one ebook's comment URL, formatted from the request's ebook id, with caching off, and
 * lets ToCommentHandler process the response together with this action and the request.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookDetailToCommentRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

//发表评论: /bookdetail/bookReview/writeToSend
@Route(path = "/bookdetail/BookDetailToCommentEvent")
public class BookDetailToCommentAction extends BaseDataAction<BookDetailToCommentRequest> {
    @Override
    public void doAction(BookDetailToCommentRequest event) {
        long ebookId = event.getEbookId();
        String realUrl = String.format(ApiUrls.ebookCommentUrl, ebookId);

        RequestOptions options = new RequestOptions();
        options.url = realUrl.toString();
        options.useCache = false;
        options.body = "/bookdetail/bookReview/writeToSend";

        // No encoded payload is set before posting, so the ebook id travels only in the URL.
        RequestHelper.postWithParams(options, new ToCommentHandler(this, event));
    }
}
