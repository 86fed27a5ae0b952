/*
 * Posted by CheckoutWebCallback when the web view reports an error; when it runs it switches the
 * empty layout to its web no-network state.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;

class CounterNoNetworkRunnable implements Runnable {
    final CheckoutWebCallback callback;

    CounterNoNetworkRunnable(CheckoutWebCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        this.callback.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
    }
}
