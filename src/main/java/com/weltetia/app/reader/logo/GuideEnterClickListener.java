/*
 * Handles the enter button on the guide pages by calling the activity's finishGuide, the same call
 * the guide's skip button makes.
 */
package com.weltetia.app.reader.logo;

import android.view.View;

/**
 * 进入主页面
 */
class GuideEnterClickListener implements View.OnClickListener {
    final  VersionGuideActivity activity;

    GuideEnterClickListener(VersionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishGuide();
    }
}
