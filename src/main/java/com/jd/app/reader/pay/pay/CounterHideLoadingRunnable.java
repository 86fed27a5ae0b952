/*
 * Posted by CheckoutWebCallback when a page finishes; once it runs on the view's queue it hides
 * the progress bar and the empty layout so the loaded page shows.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

class CounterHideLoadingRunnable implements Runnable {
    final CheckoutWebCallback callback;

    CounterHideLoadingRunnable(CheckoutWebCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        this.callback.activity.progressBar.setVisibility(View.GONE);
        this.callback.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }
}
