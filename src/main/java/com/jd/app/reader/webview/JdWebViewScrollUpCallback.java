/*
 * Lets the swipe refresh layout start a refresh only when the web view is scrolled to the top; any
 * scrollY above 0 counts as able to scroll up.
 */
package com.jd.app.reader.webview;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Callback: determine if child can scroll up
class JdWebViewScrollUpCallback implements SwipeRefreshLayout.OnChildScrollUpCallback {
    final JdWebViewActivity activity;

    JdWebViewScrollUpCallback(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // The child argument is ignored; the answer always comes from the activity's web view.
        return activity.webView.getScrollY() > 0;
    }
}
