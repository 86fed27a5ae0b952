/*
 * Sets up the immersive top bar's right buttons from the web config's toolbar state and stores the
 * returned share mode on the activity.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.util.TopBarCartHelper;

// Runnable: update tool bar right buttons
class ImmersiveToolBarUpdater implements Runnable {
    final ImmersiveWebViewActivity activity;

    ImmersiveToolBarUpdater(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // webConfig is read here without a null check, so it has to be set before this runs.
        activity.shareMode = TopBarCartHelper.setupRightButtons(activity.webConfig.getToolBarState(), activity.topBarView);
        if ((activity.webConfig.getToolBarState() & 1) != 0) {
            activity.syncWebConfig();
        }

        // State 1 also passes the bit test above, so it reaches syncWebConfig at both places;
        // state 2 only sets the more icon.
        if (1 == activity.webConfig.getToolBarState()) {
            activity.topBarView.setRightImage(R.drawable.res_navbar_share_white_selector);
            activity.syncWebConfig();
        } else if (2 == activity.webConfig.getToolBarState()) {
            activity.topBarView.setRightImage(R.mipmap.web_toolbar_more_icon);
        }
    }
}
