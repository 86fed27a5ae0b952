/*
 * Applies a parsed web config to the activity on the UI thread. It toggles pull-to-refresh, stores
 * the new toolbar flags and rebuilds the right-hand top-bar buttons, then copies the stat fields
 * only when bit 0 of the flags is set.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.webview.util.TopBarCartHelper;

class ConfigApplyRunnable implements Runnable {
    final WebViewActivity activity;

    ConfigApplyRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setEnabled(activity.webConfig.isRefresh());
        activity.toolBarState = activity.webConfig.getToolBarState();
        activity.toolBarMode = TopBarCartHelper.setupRightButtons(activity.toolBarState, activity.topBar);
        if ((activity.toolBarState & 1) != 0) {
            activity.applyConfigToolBar();
        }
    }
}
