/*
 * Shows the loading state of the empty layout and then asks the activity to load the page.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.views.EmptyLayout;

class LoadStartTask implements Runnable {

    final WebViewCallback holder;

    LoadStartTask(WebViewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        holder.activity.loadPage();
    }
}
