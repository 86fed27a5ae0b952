/*
 * Fades the title bar from transparent to white as the web view scrolls, and switches the status
 * bar colour, the back and share icons and the title colour to match. Each scroll event recomputes
 * an alpha from the current scrollY, and taller screens fade at half the speed.
 */
package com.jd.app.reader.webview;

import android.graphics.Color;
import android.os.Build;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.entity.WebConfigEntity;
import com.weltetia.app.reader.res.views.CommonTopBarView;

class ScrollToolbarListener implements NestedScrollWebView.ScrollListener {
    final JdWebViewActivity activity;
    final int screenHeight;

    ScrollToolbarListener(JdWebViewActivity act, int screenH) {
        activity = act;
        screenHeight = screenH;
    }

    @Override
    public void onScroll(int scrollX, float x, float y) {
        int alpha;
        // Screens more than 100 px taller than 1920 divide scrollY by 4, and others divide it by
        // 2. For example, height 2160 with scrollY 800 gives alpha 200, and height 1920 with the
        // same scroll gives 400.
        if (screenHeight - 1920 > 100) {
            alpha = activity.webView.getScrollY() / 4;
        } else {
            alpha = activity.webView.getScrollY() / 2;
        }
        // The status bar turns black only above 225. Below that it is transparent on M and
        // later, and a fixed opaque colour before M.
        if (alpha > 225) {
            com.weltetia.app.reader.tools.statusbar.StatusBarUtils.setStatusBarColor(activity, Color.BLACK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.weltetia.app.reader.tools.statusbar.StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        } else {
            com.weltetia.app.reader.tools.statusbar.StatusBarUtils.setStatusBarColor(activity, 0xFFDEDBD6);
        }
        // Values under 10 are treated as fully transparent.
        if (alpha < 10) {
            alpha = 0;
        }
        if (alpha >= 255) {
            alpha = 225;
            activity.topBarView.setLeftImage(R.drawable.res_navbar_back_selector);
            // The share icon is swapped only when the config's toolBarState is 1.
            if (activity.webConfig != null && 1 == activity.webConfig.getToolBarState()) {
                activity.topBarView.setRightImage(R.drawable.res_navbar_share_selector);
            }
        } else {
            activity.topBarView.setLeftImage(R.drawable.res_navbar_back_white_selector);
            if (activity.webConfig != null && 1 == activity.webConfig.getToolBarState()) {
                activity.topBarView.setRightImage(R.drawable.res_navbar_share_white_selector);
            }
        }
        int color = Color.argb(alpha, 255, 255, 255);
        activity.titleLayout.setBackgroundColor(color);
        // An empty title is left as it is. Otherwise the title shows in main_text_color once alpha
        // reaches 225 and in white below that.
        if (!com.weltetia.app.reader.tools.util.StringUtils.isEmpty(activity.topBarView.getTitle())) {
            if (alpha >= 225) {
                activity.topBarView.showTitle(activity.topBarView.getTitle(), activity.getResources().getColor(R.color.main_text_color));
            } else {
                activity.topBarView.showTitle(activity.topBarView.getTitle(), activity.getResources().getColor(R.color.white));
            }
        }
    }
}
