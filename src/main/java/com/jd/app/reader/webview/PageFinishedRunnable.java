/*
 * Posted at the end of a page load. It sets loadFailed, then hides both the progress bar and the
 * placeholder layout.
 */
package com.jd.app.reader.webview;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

class PageFinishedRunnable implements Runnable {

    final ImmersiveWebViewClient client;

    PageFinishedRunnable(ImmersiveWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.loadFailed = true;
        // pageTitle is set by ErrorPageRunnable before it loads the error asset; here it is
        // consumed once and the history is wiped.
        if (client.activity.pageTitle) {
            client.activity.pageTitle = false;
            client.activity.webView.clearHistory();
        }
        client.activity.progressBar.setVisibility(View.GONE);
        client.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }
}
