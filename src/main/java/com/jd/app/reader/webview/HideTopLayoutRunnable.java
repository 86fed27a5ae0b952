/*
 * Hides the activity's title layout on the main thread, and does nothing when that layout is null.
 */
package com.jd.app.reader.webview;

import android.view.View;

class HideTopLayoutRunnable implements Runnable {
    final JdWebViewCallback outer;

    HideTopLayoutRunnable(JdWebViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.titleLayout != null) {
            outer.activity.titleLayout.setVisibility(View.GONE);
        }
    }
}
