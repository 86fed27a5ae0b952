/*
 * Moves a view below a display cutout on Android 9 and later by setting its top margin to the top
 * of the safe inset rectangle. This happens only when that top exceeds 25dp by more than 10
 * pixels.
 */
package com.jd.media.player.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

class StatusBarOffsetRunnable implements Runnable {
    final BookPlayerActivity activity;
    final View view;

    StatusBarOffsetRunnable(BookPlayerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Display cutout insets exist only from API 28, so older devices keep their layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Rect safeInsets = ScreenUtils.getSafeInsetRect(activity);
            int paddingOffset = ScreenUtils.dip2px(activity, 25.0F);
            // With 25dp as 75px, a top inset of 100 gives 25 > 10 and sets the margin to 100,
            // while 80 gives 5 and leaves the view unchanged.
            if (safeInsets != null && safeInsets.top - paddingOffset > 10) {
                // -1 leaves the other margins unchanged
                ViewUtils.setMargins(view,
                        -1,
                        safeInsets.top,
                        -1,
                        -1);
            }
        } catch (Exception e) {
            // Any failure is logged and the margins stay as they were.
            e.printStackTrace();
        }
    }
}
