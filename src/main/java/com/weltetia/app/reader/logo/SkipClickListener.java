/*
 * Navigates to the main screen with no jump bundle first. Then, only when an ad was shown, it
 * records the ad display in the background and reports the ad as opened.
 */
package com.weltetia.app.reader.logo;

import android.view.View;

import com.weltetia.app.reader.logo.event.RecordSplashAdShowEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 点击后进入主页面，并上报广告
 */
class SkipClickListener implements View.OnClickListener {
    final  JdLogoActivity activity;

    SkipClickListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToMain(null);
        if (activity.splashAdv != null) {
            // 上报接口
            RouterEvent event = new RecordSplashAdShowEvent(activity.splashAdv.getLinkId());
            Router.executeBackground(event);
            activity.reportSplashOpened(activity.splashAdv);
        }
    }
}
