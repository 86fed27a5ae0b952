/*
 * Routes page events from the checkout counter's web view back into its activity. Page starts and
 * progress drive the progress bar, and titles go to the top bar. The back arrow is shown once the
 * web view has history and hidden again at the root page. Finishing and errors are posted to the
 * empty layout as small runnables, which either hide the loading state or show the no-network
 * state. A retry resets to loading before the activity checks the network and loads again.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.jd.app.reader.webview.client.BaseWebViewClient;

class CheckoutWebCallback extends BaseWebViewClient {
    final CheckoutCounterActivity activity;

    CheckoutWebCallback(CheckoutCounterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(int progress) {
        super.onProgressChanged(progress);
        this.activity.progressBar.setProgress(progress);
    }


    @Override
    public void onUrlChanged(String url) {
        // This only ever turns the back arrow on; onRootPage is the one place that turns it off.
        if (this.activity.webView.canGoBack()) {
            this.activity.topBarView.setLeftBackVisible(true);
        }
    }


    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        this.activity.emptyLayout.post(new CounterHideLoadingRunnable(this));
    }


    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        this.activity.topBarView.setTitle(title);
    }


    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRootPage() {
        if (this.activity.topBarView != null) {
            this.activity.topBarView.setLeftBackVisible(false);
        }
    }


    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        this.activity.emptyLayout.post(new CounterNoNetworkRunnable(this));
    }


    @Override
    public void onRetry() {
        super.onRetry();
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        this.activity.checkNetworkAndLoad();
    }
}
