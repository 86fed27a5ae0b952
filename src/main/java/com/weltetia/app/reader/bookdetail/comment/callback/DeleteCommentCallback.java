package com.weltetia.app.reader.bookdetail.comment.callback;

/**
 * Listener of comment lists that only care about deletions.
 */
public interface DeleteCommentCallback extends CommentActionListener {
}
