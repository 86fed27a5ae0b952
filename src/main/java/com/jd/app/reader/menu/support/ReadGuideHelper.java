package com.jd.app.reader.menu.support;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows or hides the reader's first-use guide layer.
 */
public class ReadGuideHelper {

    public static void showGuide(FrameLayout guideLayout, Bundle args) {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.bringToFront();
        }
    }

    public static void hideGuide(FrameLayout guideLayout) {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }
}
