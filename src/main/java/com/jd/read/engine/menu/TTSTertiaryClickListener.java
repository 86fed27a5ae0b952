/*
 * Click handler that passes -3 to the TTS fragment's setSpeed. It ignores any click that
 * isFastClick(300L) flags as too soon after an earlier one, so quick repeated taps count once.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class TTSTertiaryClickListener implements View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    TTSTertiaryClickListener(EpubMenuTTSFragment epubMenuTTSFragment) {
        this.fragment = epubMenuTTSFragment;
    }

    @Override
    public void onClick(View v) {
        if(ClickUtils.isFastClick(300L)) {
            return;
        }
        this.fragment.setSpeed(-3);
    }
}
