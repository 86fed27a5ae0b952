/*
 * Runnable that switches the fragment's emptyLayout to the WEBNONETWORK status when run.
 */
package com.jd.app.reader.bookstore.channel;

import com.weltetia.app.reader.res.views.EmptyLayout;

class NoNetworkRunnable implements Runnable {
    final BSWebChannelPageFragment fragment;

    NoNetworkRunnable(BSWebChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
    }
}
