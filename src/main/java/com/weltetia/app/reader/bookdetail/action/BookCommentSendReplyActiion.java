/*
 * Sends a reply to a book comment as an uncached POST to the reply endpoint, with the request's
 * own JSON form as the encoded payload.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookCommentReplyRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

@Route(path = "/bookdetail/BookCommentSendReplyEvent")
public class BookCommentSendReplyActiion extends BaseDataAction<BookCommentReplyRequest> {
    @Override
    public void doAction(BookCommentReplyRequest commentReplyEvent) {
        String realUrl = ApiUrls.commentReplyUrl;
        RequestOptions options = new RequestOptions();

        options.url = realUrl;
        options.encoding = commentReplyEvent.toJsonString();
        options.useCache = false;
        options.body = "/bookdetail/bookReview/writeToSend";

        // The handler is built with this action and the original request, so the response is
        // handled against the request that caused it.
        RequestHelper.postWithParams(options, new CommentSendReplyHandler(this, commentReplyEvent));
    }
}
