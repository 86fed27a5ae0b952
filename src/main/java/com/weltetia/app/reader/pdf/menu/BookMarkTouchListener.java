/*
 * Touch listener for the bookmark fragment that returns true for every touch, consuming the event
 * so it goes no further.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.MotionEvent;
import android.view.View;

class BookMarkTouchListener implements View.OnTouchListener {
    final PDFBookMarkFragment fragment;

    BookMarkTouchListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
