/*
 * Handles the skip control on the guide pages by ending the guide through finishGuide, exactly as
 * the enter button does.
 */
package com.weltetia.app.reader.logo;

import android.view.View;

/**
 * 跳过
 */
class GuideSkipClickListener implements View.OnClickListener {
    final  VersionGuideActivity activity;

    GuideSkipClickListener(VersionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishGuide();
    }
}
