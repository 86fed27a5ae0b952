/*
 * Resets the review list to sort type 0 and applies it. While the refresh layout is refreshing it
 * only shows a wait toast and leaves sortType as it is.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookReviewFilterResetClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewFilterResetClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.refreshLayout.isRefreshing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "获取评论中，请稍后！");
        } else {
            // The values 0 here and 2 in the filter click listener are the two sort types these
            // buttons switch between.
            this.activity.sortType = 0;
            this.activity.applySortType();
        }
    }
}
