/*
 * Sets up the web view top bar's right buttons from the web config's toolbar state, applying the
 * config and choosing the right icon.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.util.TopBarCartHelper;

// Runnable: update tool bar right buttons
class JdWebViewToolBarUpdater implements Runnable {
    final JdWebViewActivity activity;

    JdWebViewToolBarUpdater(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // webConfig is read without a null check, so it has to be set before this runs.
        TopBarCartHelper.setupRightButtons(activity.webConfig.getToolBarState(), activity.topBarView);
        if ((activity.webConfig.getToolBarState() & 1) != 0) {
            activity.applyWebConfig();
        }

        // State 1 also passes the bit test above, so it reaches applyWebConfig at both places;
        // state 2 only sets the more icon.
        if (1 == activity.webConfig.getToolBarState()) {
            activity.topBarView.setRightImage(R.drawable.res_navbar_share_white_selector);
            activity.applyWebConfig();
        } else if (2 == activity.webConfig.getToolBarState()) {
            activity.topBarView.setRightImage(R.mipmap.web_toolbar_more_icon);
        }
    }
}
