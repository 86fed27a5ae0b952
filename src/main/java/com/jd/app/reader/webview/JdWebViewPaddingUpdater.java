/*
 * Sets the title layout's top padding to 25 dp, or, on Android P and later, to the display
 * cutout's top when that is more than 10 px above 25 dp.
 */
package com.jd.app.reader.webview;

import android.graphics.Rect;
import android.os.Build;

import com.weltetia.app.reader.tools.util.ScreenUtils;

// Runnable: set title padding based on cutout rect
class JdWebViewPaddingUpdater implements Runnable {
    final JdWebViewActivity activity;

    JdWebViewPaddingUpdater(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int padding = ScreenUtils.dpToPx(activity, 25.0F);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Rect rect = ScreenUtils.getCutoutRect(activity);
                int defaultPadding = ScreenUtils.dpToPx(activity, 25.0F);
                // Example: if 25 dp is 75 px and the cutout top is 90 px, 90 - 75 = 15 > 10, so
                // padding becomes 90; a cutout top of 80 keeps 75.
                if (rect != null && rect.top - defaultPadding > 10) {
                    padding = rect.top;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.titleLayout.setPadding(0, padding, 0, 0);
    }
}
