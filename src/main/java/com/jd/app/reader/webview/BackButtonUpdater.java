/*
 * Keeps the close button in step with the web view's back history: it is shown only when the page
 * can go back, and left unchanged while a pull-to-refresh is running.
 */
package com.jd.app.reader.webview;

import android.view.View;

class BackButtonUpdater implements Runnable {

    final WebViewCallback holder;

    BackButtonUpdater(WebViewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // During a refresh the history may be about to be cleared, so the button state is not
        // touched.
        if(holder.activity.refreshLayout.isRefreshing()){
            return;
        }
        if (!holder.activity.webView.canGoBack()) {
            holder.activity.closeButton.setVisibility(View.GONE);
        } else {
            holder.activity.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
