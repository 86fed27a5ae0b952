/*
 * Runs after a short delay to place the fullscreen custom view in the activity's video container
 * and hide the web view behind it.
 */
package com.jd.app.reader.webview;

import android.view.View;

class AddViewRunnable implements Runnable {
    final JdWebViewCallback outer;
    final View view;

    AddViewRunnable(JdWebViewCallback outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        outer.activity.videoLayout.addView(view);
        outer.activity.webView.setVisibility(View.GONE);
    }
}
