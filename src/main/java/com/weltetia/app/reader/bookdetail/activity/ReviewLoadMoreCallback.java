/*
 * Handles a next-page load of replies. Success re-enables pull-to-refresh and renders the data as
 * an append (renderReviewDetail with false). Failure marks the adapter's load-more as failed.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookReviewDetailRequest.BookReviewDetailCallback;
import com.weltetia.app.reader.bookdetail.entity.BookReviewDetailAndReplyListResult;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReviewLoadMoreCallback extends BookReviewDetailCallback {
    final BookDetailBookReviewDetailActivity activity;

    ReviewLoadMoreCallback(BookDetailBookReviewDetailActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookReviewDetailAndReplyListResult.DataBean data) {
        activity.swipeLayout.setEnabled(true);
        activity.renderReviewDetail(false, data);
    }

    @Override
    public void onFail(int resultCode, String msg) {
        // Code 300 shows the deleted state and stops when the activity is open. If the activity
        // has finished, it goes on through the normal failure steps.
        if (resultCode == 300) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "评论已被删除");
            if (!activity.isActivityFinished()) {
                activity.showDeletedState();
                return;
            }
        }
        activity.checkNetwork();
        activity.swipeLayout.setEnabled(true);
        activity.commentAdapter.loadMoreFail();
        // The server's message is toasted only when the network check passes. Offline, the failed
        // load-more footer is the only sign of the failure.
        if (!activity.checkNetwork()) {
            return;
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
