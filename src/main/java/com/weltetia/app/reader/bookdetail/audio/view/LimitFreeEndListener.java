/*
 * Each instance is bound to one cover view and one countdown view, and the cover view creates one
 * for every limited-free countdown it starts.
 */
package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;

import com.weltetia.app.reader.bookdetail.comment.limitfree.LimitFreeTimeView;
import com.weltetia.app.reader.tools.base.BaseActivity;

/*
 * Hides the limit free countdown once it ends, unless the owning activity
 * is no longer usable.
 */
class LimitFreeEndListener implements LimitFreeTimeView.LimitFreeListener {
    final AudioDetailCoverView coverView;
    final LimitFreeTimeView timeView;

    LimitFreeEndListener(AudioDetailCoverView coverView, LimitFreeTimeView timeView) {
        this.coverView = coverView;
        this.timeView = timeView;
    }

    @Override
    public void onLimitFreeEnd() {
        Context context = coverView.getContext();
        // A context that is not a BaseActivity skips this check and the view is always hidden. A
        // finishing or destroyed activity leaves the view untouched.
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishingOrDestroyed()) {
                return;
            }
        }

        timeView.setVisibility(LimitFreeTimeView.GONE);
    }
}
