/*
 * Posted by CheckoutWebViewClient when a page finishes; it hides the progress bar and empty layout
 * the same way CounterHideLoadingRunnable does for the other callback path.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

class WebHideLoadingRunnable implements Runnable {
    final CheckoutWebViewClient client;

    WebHideLoadingRunnable(CheckoutWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.activity.progressBar.setVisibility(View.GONE);
        this.client.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }
}
