package com.jd.app.reader.menu.support;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows or hides the reader's guide layer, with a team member's recommendation messages on it.
 */
public class ReadGuideHelper {

    public static void showGuide(FrameLayout guideLayout, Bundle args) {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.bringToFront();
            MenuGuideHelper.showRecommendation(guideLayout, args);
        }
    }

    public static void hideGuide(FrameLayout guideLayout) {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }
}
