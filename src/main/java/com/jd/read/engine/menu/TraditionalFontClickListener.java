/*
 * Toggles between traditional and simplified characters. It reads the stored flag, posts message
 * 14 with type 1 for traditional or type 2 for simplified, and saves the flipped flag. It then
 * requests a delayed page refresh and marks the button selected when traditional is now on.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class TraditionalFontClickListener implements View.OnClickListener {
    final EpubMenuFontFragment fragment;

    TraditionalFontClickListener(EpubMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Treats an absent flag as simplified, so the first click switches to traditional.
        final boolean isTraditional = SpUtils.getBoolean(
                fragment.readerActivity,
                SpKey.READER_FONT_TRADITIONAL,
                false
        );

        if (isTraditional) {
            // Switch to simplified
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            fragment.readerActivity.getReadViewManager().postMessage(14, bundle);
            SpUtils.putBoolean(fragment.readerActivity, SpKey.READER_FONT_TRADITIONAL, false);
        } else {
            // Switch to traditional
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            fragment.readerActivity.getReadViewManager().postMessage(14, bundle);
            SpUtils.putBoolean(fragment.readerActivity, SpKey.READER_FONT_TRADITIONAL, true);
        }

        fragment.readerActivity.refreshPageDelayed(true);
        // Uses the negated value read before the toggle, which equals the flag just saved.
        fragment.traditionalButton.setSelected(!isTraditional);
    }
}
