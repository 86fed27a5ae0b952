/*
 * Switches the review list to sort type 1 and lets the activity reload, unless a refresh is
 * already running.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReviewSortFirstClickListener implements View.OnClickListener {
    final BookDetailBookReviewDetailActivity activity;

    ReviewSortFirstClickListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the swipe layout reports a refresh, the sort type stays unchanged and only a
        // "fetching comments, please wait" toast is shown.
        if (activity.swipeLayout.isRefreshing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "获取评论中，请稍后！");
        } else {
            activity.sortType = 1;
            activity.onSortChanged();
        }
    }
}
