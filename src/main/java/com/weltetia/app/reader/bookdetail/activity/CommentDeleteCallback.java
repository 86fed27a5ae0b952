/*
 * Forwards comment-row actions to the activity. A reply tap opens the reply editor for the given
 * index. A successful delete sets the activity's total from the reply count carried in the result,
 * then posts an event.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.bookdetail.comment.listener.CommentOperationListener;
import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;

class CommentDeleteCallback implements CommentOperationListener {
    final BookDetailBookReviewDetailActivity activity;

    CommentDeleteCallback(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(int i) {
        activity.showReplyEditor(i);
    }

    @Override
    public void onDeleteSuccess(BookDeleteCommentResult.DeleteCommentEntity deleteCommentEntity) {
        // Takes the count from the delete result rather than decrementing a local number.
        activity.setTotalCount(deleteCommentEntity.getReplyCount());
        activity.postLikeEvent();
    }
}
