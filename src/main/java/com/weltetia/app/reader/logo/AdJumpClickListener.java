/*
 * Handles a tap on the splash ad. When an ad is present and its jump type is not the none value,
 * the ad's jump type and parameter go to the main screen and the jump is reported. Any tap while
 * an ad is present also records the ad display in the background.
 */
package com.weltetia.app.reader.logo;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.logo.event.RecordSplashAdShowEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.AppConfig;

/**
 * 按广告的跳转配置进入主页面
 */
class AdJumpClickListener implements View.OnClickListener {
    final  JdLogoActivity activity;

    AdJumpClickListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 对广告展示情况进行上报
        if (activity.splashAdv != null) {
            // 有效点击
            if (AppConfig.JUMP_TYPE_NONE != activity.splashAdv.getJumpType()) {
                final Bundle bundle = new Bundle();
                bundle.putInt("jumpType", activity.splashAdv.getJumpType());
                bundle.putString("jumpParam", activity.splashAdv.getJumpParam());
                activity.jumpToMain(bundle);
                activity.reportSplashJump(activity.splashAdv);
            }
            // This runs even when the jump type is none, so a tap that does not navigate is still
            // recorded.
            RouterEvent event = new RecordSplashAdShowEvent(activity.splashAdv.getLinkId());
            Router.executeBackground(event);
        }
    }
}
