package com.weltetia.app.reader.bookshelf.cover;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Display cutout (notch) figures for the open-book overlay window.
 */
class DisplayCutoutUtils {

    /** Cutouts are reported from Android P on. */
    static boolean hasCutout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Height of the cutout at the top, 0 when there is none or the window is not attached. */
    static int getCutoutHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** Inset at the bottom of the screen caused by a cutout. */
    static int getBottomInset(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetBottom();
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (!hasCutout() || activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
