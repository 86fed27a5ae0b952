/*
 * Lowers the font size by one from the page info's current size. It ignores clicks that ClickUtils
 * treats as too fast within 480 ms, and it re-enables the increase button because the size has
 * just dropped.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class FontDecreaseClickListener implements View.OnClickListener {
    final EpubMenuFontFragment fragment;

    FontDecreaseClickListener(EpubMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(480L)) {
            return;
        }

        int currentFontSize = fragment.readerActivity.getPageInfo().getFontSize();
        // No lower bound is checked here, so any limit is left to setFontSize.
        int newFontSize = currentFontSize - 1;

        fragment.setFontSize(newFontSize);
        fragment.sizeIncreaseButton.setEnabled(true);
    }
}
