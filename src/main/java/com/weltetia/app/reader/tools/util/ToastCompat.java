package com.weltetia.app.reader.tools.util;

import android.widget.Toast;

/**
 * Shows a toast; a failure to show it (no window, background thread) is only logged.
 */
public class ToastCompat {
    public static void show(Toast toast) {
        if (toast == null) {
            return;
        }
        try {
            toast.show();
        } catch (RuntimeException e) {
            LogUtils.error("ToastCompat", "toast not shown: " + e.getMessage());
        }
    }
}
