/*
 * Touch listener that consumes every touch by returning true, so touches on the font menu are not
 * passed on to its parent views.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.MotionEvent;
import android.view.View;

class FontMenuTouchListener implements View.OnTouchListener {

    final PDFMenuFontFragment fragment;

    FontMenuTouchListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
