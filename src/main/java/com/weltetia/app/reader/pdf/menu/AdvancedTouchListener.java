package com.weltetia.app.reader.pdf.menu;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the advanced settings fragment that returns true for every touch, consuming
 * the event so it goes no further.
 */
class AdvancedTouchListener implements View.OnTouchListener {
    final PDFAdvancedFragment fragment;

    AdvancedTouchListener(PDFAdvancedFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
