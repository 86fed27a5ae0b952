/*
 * Tidies up after a page load by stopping the spinners and hiding the empty-state view. It also
 * clears the back history after a refresh or after the error page.
 */
package com.jd.app.reader.webview;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

class LoadFinishedTask implements Runnable {

    final WebViewCallback holder;

    LoadFinishedTask(WebViewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // A refreshed page starts a new history, so the old entries are dropped before the spinner
        // stops.
        if (holder.activity.refreshLayout.isRefreshing()) {
            holder.activity.webView.clearHistory();
            holder.activity.refreshLayout.setRefreshing(false);
        }
        // loaded is a one-shot flag from LoadErrorTask that is consumed here.
        if (holder.activity.loaded) {
            holder.activity.loaded = false;
            holder.activity.webView.clearHistory();
        }
        holder.activity.progressBar.setVisibility(View.GONE);
        holder.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }
}
