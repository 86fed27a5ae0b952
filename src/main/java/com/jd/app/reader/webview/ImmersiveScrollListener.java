/*
 * Fades the immersive top bar from transparent to opaque white as the web view scrolls, and
 * switches the icons and title to dark once it is fully opaque. The alpha is taken from the web
 * view's own scrollY, not from the callback arguments.
 */
package com.jd.app.reader.webview;

import android.graphics.Color;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.StringUtils;

class ImmersiveScrollListener implements NestedScrollWebView.ScrollListener {
    final ImmersiveWebViewActivity activity;
    final int screenWidth;

    ImmersiveScrollListener(ImmersiveWebViewActivity activity, int screenWidth) {
        this.activity = activity;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onScroll(int scrollX, float x, float y) {
        int gradientPar;
        // Screens wider than 2020 px fade at half the rate; for example, scrollY 800 gives alpha
        // 200 there but 400, clamped to 255, on narrower screens.
        if (screenWidth - 1920 > 100) {
            gradientPar = activity.webView.getScrollY() / 4;
        } else {
            gradientPar = activity.webView.getScrollY() / 2;
        }

        // Offsets that give less than 10 snap to 0, so the bar stays fully transparent near the
        // top.
        if (gradientPar < 10) {
            gradientPar = 0;
        }

        // At full opacity the dark icons are used; the share icon is only changed when the toolbar
        // state is exactly 1.
        if (gradientPar >= 255) {
            gradientPar = 255;
            activity.topBarView.setLeftImage(R.drawable.res_navbar_back_selector);
            if (activity.webConfig != null && 1 == activity.webConfig.getToolBarState()) {
                activity.topBarView.setRightImage(R.drawable.res_navbar_share_selector);
            }
        } else {
            activity.topBarView.setLeftImage(R.drawable.res_navbar_back_white_selector);
            if (activity.webConfig != null && 1 == activity.webConfig.getToolBarState()) {
                activity.topBarView.setRightImage(R.drawable.res_navbar_share_white_selector);
            }
        }

        activity.topLayout.setBackgroundColor(Color.argb(gradientPar, 255, 255, 255)); // 通过设置透明度来显示不同深浅

        // The title is only recoloured when one is already shown, keeping its text and changing
        // just its colour.
        if (!StringUtils.isEmpty(activity.topBarView.getTitle())) {
            // 大于等于255时显示黑色文字，否则显示白色的文字
            if (gradientPar >= 255) {
                activity.topBarView.showTitle(activity.topBarView.getTitle(),
                        activity.getResources().getColor(R.color.main_text_color));
            } else {
                activity.topBarView.showTitle(activity.topBarView.getTitle(),
                        activity.getResources().getColor(R.color.white));
            }
        }
    }
}
