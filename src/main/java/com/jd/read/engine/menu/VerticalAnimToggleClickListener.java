/*
 * Toggles vertical scrolling page turns on and off. Turning it off clears
 * READER_SETTING_ANIM_VERTICAL and restores the saved animation; turning it on sets the flag and
 * picks scroll mode. Either way the mode is applied after 200 ms through PageAnimModeRunnable, and
 * the menu back stack is popped.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.animation.PageAnimMode;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;

class VerticalAnimToggleClickListener implements android.view.View.OnClickListener {
   final EpubMenuAnimFragment animFragment;

   VerticalAnimToggleClickListener(EpubMenuAnimFragment fragment) {
      animFragment = fragment;
   }

   public void onClick(View view) {
    PageAnimMode newMode;
    if (animFragment.verticalButton.isSelected()) {
        SpUtils.putBoolean(animFragment.readerActivity, SpKey.READER_SETTING_ANIM_VERTICAL, false);
        // The saved mode is stored as an enum ordinal, with cover as the default, so it is matched
        // by ordinal; reordering PageAnimMode would change what stored values mean.
        int oldMode = SpUtils.getInt(animFragment.readerActivity, SpKey.READER_SETTING_ANIM, PageAnimMode.PAGE_MODE_COVER.ordinal());
        // Tablets always get normal mode. On a phone, a stored ordinal equal to SLIDE restores
        // slide, and an ordinal that matches none of the listed modes falls back to cover.
        if (DeviceInfoUtils.isTablet()) {
            newMode = PageAnimMode.PAGE_MODE_NORMAL;
        } else if (oldMode == PageAnimMode.PAGE_MODE_SIMULATION.ordinal()) {
            newMode = PageAnimMode.PAGE_MODE_SIMULATION;
        } else if (oldMode == PageAnimMode.PAGE_MODE_SLIDE.ordinal()) {
            newMode = PageAnimMode.PAGE_MODE_SLIDE;
        } else if (oldMode == PageAnimMode.PAGE_MODE_FADE.ordinal()) {
            newMode = PageAnimMode.PAGE_MODE_FADE;
        } else if (oldMode == PageAnimMode.PAGE_MODE_NORMAL.ordinal()) {
            newMode = PageAnimMode.PAGE_MODE_NORMAL;
        } else {
            newMode = PageAnimMode.PAGE_MODE_COVER;
        }
    } else {
        SpUtils.putBoolean(animFragment.readerActivity, SpKey.READER_SETTING_ANIM_VERTICAL, true);
        newMode = PageAnimMode.PAGE_MODE_SCROLL;
    }
    // The mode change is delayed by 200 ms, while popAllBackStack on the next line runs right
    // away.
    animFragment.readerActivity.getReadViewManager().postDelayedRunnable(new PageAnimModeRunnable(this, newMode), 200L);
    animFragment.readerActivity.popAllBackStack();
}
}
