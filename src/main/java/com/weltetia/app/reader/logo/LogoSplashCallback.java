/*
 * Relays splash-controller events to JdLogoActivity. onAdLoaded stores the ad on the activity,
 * onImageShown reports its display and records the show by link id, and onJump posts a
 * JumpToMainTask after 500 ms.
 */
package com.weltetia.app.reader.logo;

import android.os.Bundle;

import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.logo.event.RecordSplashAdShowEvent;
import com.weltetia.app.reader.router.data.Router;

class LogoSplashCallback implements SplashController.SplashCallback {
    final JdLogoActivity activity;

    LogoSplashCallback(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJump(Bundle savedBundle) {
        activity.postDelayed(new JumpToMainTask(this, savedBundle), 500L);
    }

    @Override
    public void onAdLoaded(SplashImageEntity.DataBean.AdvsBean advsBean) {
        activity.splashAdv = advsBean;
    }

    @Override
    public void onImageShown() {
        activity.reportSplashDisplay(activity.splashAdv);
        // reportSplashDisplay already ignores a null ad, but this event reads getLinkId and so
        // needs its own guard.
        if (activity.splashAdv != null) {
            Router.executeBackground(new RecordSplashAdShowEvent(activity.splashAdv.getLinkId()));
        }
    }
}
