package com.jd.app.reader.webview;

import android.view.View;

class HideTopLayoutRunnable implements Runnable {
    final JdWebChromeClient2 outer;

    HideTopLayoutRunnable(JdWebChromeClient2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // titleLayout may be null, in which case nothing is hidden.
        if (outer.activity.titleLayout != null) {
            outer.activity.titleLayout.setVisibility(View.GONE);
        }
    }
}
