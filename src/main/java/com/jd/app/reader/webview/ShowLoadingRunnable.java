/*
 * Shows the loading state, then reloads through the activity's loadPage, which may post the
 * offline state instead.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.views.EmptyLayout;

class ShowLoadingRunnable implements Runnable {
    final JdWebViewCallback outer;

    ShowLoadingRunnable(JdWebViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        outer.activity.loadPage();
    }
}
