package com.weltetia.app.reader.bookdetail.comment.callback;

import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;

/**
 * Told by CommentActionHelper when a comment of its list was deleted.
 */
public interface CommentActionListener {
    void onCommentDeleted(BookDeleteCommentResult.DeleteCommentEntity entity);
}
