/*
 * Receives the result of a reply request for one comment. On success it adds the returned reply to
 * the activity's list at the stored position, shows a toast meaning "reply succeeded", then runs
 * the activity's follow-up steps and deletes the saved reply draft. On failure it only shows the
 * message string it was given.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookCommentReplyRequest;
import com.weltetia.app.reader.bookdetail.entity.BookCommentReplyResultEntity;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookReviewReplyCallback extends BookCommentReplyRequest.BookCommentReplyCallback {
    /**
     * Captured when the request is built, so onSuccess can attach the reply to the comment it was
     * sent for.
     */
    final int position;
    final String commentId;
    final BookDetailBookReviewDetailActivity activity;

    BookReviewReplyCallback(BookDetailBookReviewDetailActivity activity, LifecycleOwner lifecycleOwner, String id, int pos) {
        super(lifecycleOwner);
        this.activity = activity;
        commentId = id;
        position = pos;
    }

    @Override
    public void onSuccess(BookCommentReplyResultEntity.DataBean dataBean) {
        activity.appendLocalReply(dataBean, commentId, position);
        ToastUtils.showToast(activity.getApplication(), "回复成功");
        activity.onReplySent(dataBean);
        activity.postLikeEvent();
        activity.showPublishSuccessDialog();
        activity.deleteReplyDraft();
    }

    @Override
    public void onFail(int i, String str) {
        ToastUtils.showToast(activity.getApplication(), str);
    }
}
