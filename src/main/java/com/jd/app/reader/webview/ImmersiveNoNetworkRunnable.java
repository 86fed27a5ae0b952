/*
 * Puts the immersive screen into its no-network state: the empty layout shows the web no-network
 * status and the back icon is reset.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;

// Runnable: switch to no-network UI
class ImmersiveNoNetworkRunnable implements Runnable {
    final ImmersiveWebViewActivity activity;

    ImmersiveNoNetworkRunnable(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
        // Uses the same back icon the scroll listener picks when the bar is fully opaque, not the
        // white one.
        activity.topBarView.setLeftImage(R.drawable.res_navbar_back_selector);
    }
}
