/*
 * Deletes one user comment by posting to the comment URL built from the comment id, with caching
 * off.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.BodyRequest;
import com.weltetia.app.reader.tools.network.RequestHelper;

/*
 * 删除评论：/bookdetail/bookReview/delete
 */
@Route(path = "/bookdetail/bookReview/delete")
public class BookDetailBookReviewDeleteAction extends BaseDataAction<DeleteCommentEvent> {
    @Override
    public void doAction(DeleteCommentEvent event) {
        Long userCommentId = event.getCommentId();
        String realUrl = String.format(ApiUrls.userCommentUrl, userCommentId);

        // No payload is set on the BodyRequest, so the comment to delete is identified only by the
        // id formatted into the URL.
        BodyRequest options = new BodyRequest();
        options.url = realUrl.toString();
        options.useCache = false;
        options.tag = "/bookdetail/bookReview/delete";

        // The handler receives this action and the request, and the result is reported through
        // them.
        RequestHelper.postBody(options, new BookReviewDeleteHandler(this, event));
    }
}
