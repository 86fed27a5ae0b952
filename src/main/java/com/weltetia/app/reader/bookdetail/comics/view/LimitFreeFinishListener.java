/*
 * Runs when a limit-free countdown on ComicsDetailCoverView ends and hides that countdown view.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.view.View;

import com.weltetia.app.reader.bookdetail.comment.limitfree.LimitFreeTimeView;
import com.weltetia.app.reader.tools.base.BaseActivity;

class LimitFreeFinishListener implements LimitFreeTimeView.LimitFreeListener {
    final ComicsDetailCoverView coverView;
    final LimitFreeTimeView timeView;

    LimitFreeFinishListener(ComicsDetailCoverView comicsdetailcoverview, LimitFreeTimeView limitfreetimeview) {
        coverView = comicsdetailcoverview;
        timeView = limitfreetimeview;
    }

    @Override
    public void onLimitFreeEnd() {
        Context ctx = coverView.getContext();
        // If the view's context is a BaseActivity that is destroyed or finishing, the view is left
        // alone; any other context, including one that is not a BaseActivity at all, goes straight
        // to hiding.
        if (ctx instanceof BaseActivity && ((BaseActivity) ctx).isDestroyedOrFinishing()) {
            return;
        }
        timeView.setVisibility(View.GONE);
    }
}
