package com.weltetia.app.reader.bookdetail.comment.listener;

import com.weltetia.app.reader.bookdetail.comment.callback.CommentActionListener;
import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;

/**
 * Listener of the reply list on the review detail page: reply to a row, and a deleted reply.
 */
public interface CommentOperationListener extends CommentActionListener {
    void onReply(int position);

    void onDeleteSuccess(BookDeleteCommentResult.DeleteCommentEntity entity);

    @Override
    default void onCommentDeleted(BookDeleteCommentResult.DeleteCommentEntity entity) {
        onDeleteSuccess(entity);
    }
}
