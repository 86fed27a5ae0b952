package com.weltetia.app.reader.bookdetail.comment.callback;

/**
 * Listener that is also told which comment was opened.
 */
public interface CommentItemClickListener extends CommentActionListener {
    void onCommentClick(int position);
}
