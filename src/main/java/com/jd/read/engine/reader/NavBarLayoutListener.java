/*
 * Layout-change listener on the navigation bar background view that schedules a follow-up task 200
 * ms after the bar moves. When the horizontal-screen setting in shared preferences is on, a change
 * of the left edge posts ChapterEventPostRunnable. Otherwise a change of the top edge posts
 * NavBarHeightPoster with the new top and bottom.
 */
package com.jd.read.engine.reader;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class NavBarLayoutListener implements View.OnLayoutChangeListener {

    final NavigationBarHelper helper;

    NavBarLayoutListener(NavigationBarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (SpUtils.getBoolean(v.getContext(), SpKey.READER_SETTING_SCREEN_HORIZONTAL, false)) {
            if (oldLeft != left) {
                v.postDelayed(new ChapterEventPostRunnable(this, left, right), 200);
            }
        } else {
            if (oldTop != top) {
                v.postDelayed(new NavBarHeightPoster(this, top, bottom), 200);
            }
        }
    }
}
