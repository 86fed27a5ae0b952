/*
 * One-shot pre-draw listener that caps the update dialog's scroll view height at 200 dp.
 */
package com.weltetia.app.reader.appupdate;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.weltetia.app.reader.tools.util.ScreenUtils;

class ListHeightLimiter implements ViewTreeObserver.OnPreDrawListener {
    final AppUpdateDialog owner;

    ListHeightLimiter(AppUpdateDialog appUpdateDialog) {
        this.owner = appUpdateDialog;
    }

    public boolean onPreDraw() {
        // Stays registered until layout gives a nonzero height; then it removes itself and, if the
        // height exceeds 200 dp in pixels, replaces the layout params. Returning true lets every
        // frame draw.
        if (this.owner.scrollView.getHeight() > 0) {
            this.owner.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
            int h = this.owner.scrollView.getHeight();
            int max_height = ScreenUtils.dip2px(this.owner.activity, 200.0f);
            if (h > max_height) {
                // The width matches the parent; the height is fixed at the cap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, max_height);
                this.owner.scrollView.setLayoutParams(params);
            }
        }
        return true;
    }
}
