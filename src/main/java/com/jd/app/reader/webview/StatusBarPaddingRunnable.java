/*
 * On Android P and later, moves the top layout below a display cutout by padding it with the
 * cutout's top edge. Any exception is only logged.
 */
package com.jd.app.reader.webview;

import android.graphics.Rect;
import android.os.Build;

import com.weltetia.app.reader.tools.util.ScreenUtils;

class StatusBarPaddingRunnable implements Runnable {

    final ImmersiveWebViewActivity activity;

    StatusBarPaddingRunnable(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Rect rect = ScreenUtils.getDisplayCutoutRect(activity);
                int off = ScreenUtils.dip2px(activity, 25.0F);
                // Pads only when the cutout top exceeds the pixel value of 25dp by more than 10.
                // For example, if dip2px returns 75, a top of 90 pads but 80 does not.
                if (rect != null && (rect.top - off) > 10) {
                    activity.topLayout.setPadding(0, rect.top, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
