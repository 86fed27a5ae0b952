/*
 * Turns pull-to-refresh on or off from the web config's refresh flag, copies its toolbar state to
 * the activity and sets up the right buttons from it.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.webview.util.TopBarCartHelper;

// Runnable: enable/disable pull-to-refresh based on config
class JdWebViewRefreshStateUpdater implements Runnable {
    final JdWebViewActivity activity;

    JdWebViewRefreshStateUpdater(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setEnabled(activity.webConfig.isRefresh());
        // The top bar listener tests this stored copy as well as webConfig.
        activity.toolBarState = activity.webConfig.getToolBarState();
        TopBarCartHelper.setupRightButtons(activity.toolBarState, activity.topBarView);

        // Any state with bit 1 set, such as 1 or 3, also calls applyWebConfig.
        if ((activity.toolBarState & 1) != 0) {
            activity.applyWebConfig();
        }
    }
}
