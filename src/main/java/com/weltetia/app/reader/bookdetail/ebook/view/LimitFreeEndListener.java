/*
 * Hides the cover view's limited-free countdown when it ends, unless the hosting BaseActivity is
 * already destroyed or finishing. A context that is not a BaseActivity always gets the countdown
 * hidden.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.view.View;

import com.weltetia.app.reader.bookdetail.comment.limitfree.LimitFreeTimeView;
import com.weltetia.app.reader.tools.base.BaseActivity;

class LimitFreeEndListener implements LimitFreeTimeView.LimitFreeListener {
    final BookDetailCoverView coverView;

    LimitFreeEndListener(BookDetailCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onLimitFreeEnd() {
        Context context = coverView.getContext();
        if (context instanceof BaseActivity && ((BaseActivity) context).isDestroyedOrFinishing()) {
            return;
        }
        coverView.limitFreeTime.setVisibility(View.GONE);
    }
}
