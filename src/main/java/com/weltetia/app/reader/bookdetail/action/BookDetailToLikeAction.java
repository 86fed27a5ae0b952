/*
 * Likes a comment by posting to the like URL, which is the like template formatted with the
 * request's user id, with caching off. CommentLikeHandler receives the response along with this
 * action and the request.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

// 评论点赞
@Route(path = "/bookdetail/BookDetailToLikeEvent")
public class BookDetailToLikeAction extends BaseDataAction<BookDetailToLikeEvent> {
    @Override
    public void doAction(BookDetailToLikeEvent event) {
        long userId = event.getUserId();
        String realUrl = String.format(com.weltetia.app.reader.tools.network.ApiUrls.commentLikeUrl, userId);

        RequestOptions options = new RequestOptions();
        options.url = realUrl;
        options.useCache = false;
        options.body = "/bookdetail/bookReview/writeToSend";

        RequestHelper.postWithParams(options, new CommentLikeHandler(this, event));
    }
}
