package com.weltetia.app.reader.tools.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's plain text toasts.
 */
final class ToastFactory {
    private ToastFactory() {
    }

    static Toast makeToast(Context context, String message, int duration) {
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }
}
