/*
 * Tells the SwipeRefreshLayout that the web view can still scroll up whenever it is scrolled below
 * its top. Pull-to-refresh therefore starts only at scroll position 0. The passed parent and child
 * are ignored.
 */
package com.jd.app.reader.webview;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ChildScrollUpChecker implements SwipeRefreshLayout.OnChildScrollUpCallback {

    final WebViewActivity activity;

    ChildScrollUpChecker(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        return activity.webView.getScrollY() > 0;
    }
}
