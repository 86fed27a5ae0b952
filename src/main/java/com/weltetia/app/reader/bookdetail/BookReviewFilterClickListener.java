/*
 * Switches the review list to sort type 2 and applies it. While a refresh is running it only shows
 * a wait toast and changes nothing.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookReviewFilterClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewFilterClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The isRefreshing check keeps a new sort from starting while an earlier load is still
        // running.
        if (this.activity.refreshLayout.isRefreshing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "获取评论中，请稍后！");
        } else {
            this.activity.sortType = 2;
            this.activity.applySortType();
        }
    }
}
