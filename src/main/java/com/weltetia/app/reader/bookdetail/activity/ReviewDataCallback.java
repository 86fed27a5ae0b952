/*
 * Applies a full load of a review and its replies to the review detail activity. On success it
 * stops the refresh spinner, renders the data as a fresh load and scrolls once to any pending
 * selected position. It then marks the load as successful, shows the list, hides the empty layout
 * and adds a no-reply view when there are no replies. A failure with code 300 switches to the
 * deleted state; other failures hide the list and show the no-network state.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.BookReviewDetailRequest.BookReviewDetailCallback;
import com.weltetia.app.reader.bookdetail.entity.BookReviewDetailAndReplyListResult;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.NodataView;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReviewDataCallback extends BookReviewDetailCallback {
    final BookDetailBookReviewDetailActivity activity;

    ReviewDataCallback(BookDetailBookReviewDetailActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookReviewDetailAndReplyListResult.DataBean data) {
        // A finished activity gets no view updates.
        if (activity.isActivityFinished()) {
            return;
        }
        activity.swipeLayout.setRefreshing(false);
        activity.renderReviewDetail(true, data);
        // selectedPosition is a one-shot scroll target. -1 means none, and it is reset after use
        // so a later refresh does not jump again.
        if (activity.selectedPosition != -1) {
            activity.recyclerView.scrollToPosition(activity.selectedPosition);
        }

        activity.selectedPosition = -1;
        activity.setLoadSuccess(true);
        // Runs after setLoadSuccess(true), so the reply bar is set from the new load state.
        activity.updateReplyBarVisibility();

        if (activity.recyclerView.getVisibility() == View.GONE) {
            activity.recyclerView.setVisibility(View.VISIBLE);
        }

        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

        // A null reply list and an empty one both get the no-data view.
        if (data.getReplyList() == null || data.getReplyList().size() == 0) {
            NodataView nodataView = new NodataView(activity.getApplicationContext());
            nodataView.setImageResource(R.mipmap.nodata_image_review);
            nodataView.setTextContent("还没有回复内容~");
            activity.commentAdapter.setEmptyView(nodataView);
        }
        // When a positive replyId is not found by the server (replyIndex -1), a toast says the
        // reply was deleted. replyId is then reset to -1 so the toast appears only once.
        if (activity.getReplyId() > 0L && data.getReplyIndex() == -1) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "回复已被删除");
            activity.setReplyId(-1L);
        }

        // showReplyOnly lasts for one successful load and is cleared here.
        if (activity.isShowReplyOnly()) {
            activity.setShowReplyOnly(false);
        }
    }

    @Override
    public void onFail(int resultCode, String msg) {
        // Code 300 always shows its toast, but the views change to the deleted state only if the
        // activity is still open.
        if (resultCode == 300) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "评论已被删除");
            if (activity.isActivityFinished()) {
                return;
            }
            activity.showDeletedState();
            return;
        }
        if (activity.isActivityFinished()) {
            return;
        }
        activity.swipeLayout.setRefreshing(false);
        if (activity.recyclerView.getVisibility() == View.VISIBLE) {
            activity.recyclerView.setVisibility(View.GONE);
        }

        activity.setLoadSuccess(false);
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        if (!activity.checkNetwork()) {
            return;
        }
    }
}
