/*
 * After a comment is deleted from the review list, finishes the activity if the adapter has no
 * items left. It then posts a CommentPublishedEvent on the default EventBus so subscribers can
 * refresh.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.bookdetail.comment.callback.DeleteCommentCallback;
import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.tools.event.CommentPublishedEvent;

import org.greenrobot.eventbus.EventBus;

class BookReviewDeleteCommentListener implements DeleteCommentCallback {
    final BookReviewListActivity activity;

    BookReviewDeleteCommentListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // com.weltetia.app.reader.bookdetail.comment.callback.DeleteCommentCallback
    public void onCommentDeleted(BookDeleteCommentResult.DeleteCommentEntity deleteCommentEntity) {
        // Both a null and an empty data list count as empty.
        if (this.activity.commentAdapter.getData() == null || this.activity.commentAdapter.getData().size() == 0) {
            this.activity.finish();
        }
        // The event is posted even when finish() was just called, since finish() does not return
        // from this method.
        EventBus.getDefault().post(new CommentPublishedEvent());
    }
}
