/*
 * Replaces a failed page with the bundled error page and stops the refresh spinner. It sets loaded
 * so LoadFinishedTask clears the history after the error page loads.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.views.EmptyLayout;

class LoadErrorTask implements Runnable {

    final WebViewCallback holder;

    LoadErrorTask(WebViewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loaded = true;
        holder.activity.refreshLayout.setRefreshing(false);
        holder.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        holder.activity.webView.loadUrl("file:///android_asset/error/error.html");
    }
}
