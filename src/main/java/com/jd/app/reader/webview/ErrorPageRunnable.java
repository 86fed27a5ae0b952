package com.jd.app.reader.webview;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;

class ErrorPageRunnable implements Runnable {
    final ImmersiveWebViewClient client;

    ErrorPageRunnable(ImmersiveWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.pageTitle = true;
        client.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        client.activity.webView.loadUrl("file:///android_asset/error/error.html");
        client.activity.topBarView.setLeftImage(R.drawable.res_navbar_back_selector);
    }
}
