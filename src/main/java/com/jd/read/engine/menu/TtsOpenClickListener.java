/*
 * Shows EpubMenuTTSFragment in the menu_view_layout container with push-from-bottom animations,
 * ignoring rapid repeat taps.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.ClickUtils;

class TtsOpenClickListener implements View.OnClickListener {

    final EpubMenuTTSControllerFragment fragment;

    TtsOpenClickListener(EpubMenuTTSControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped so the fragment is not shown twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Passes the fragment class and its class name to showFragment, with push_bottom
        // animations for entering and leaving.
        fragment.activity.showFragment(fragment.activity.getSupportFragmentManager(),
                EpubMenuTTSFragment.class, EpubMenuTTSFragment.class.getName(), R.id.menu_view_layout,
                true, null, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

}
