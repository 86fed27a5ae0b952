package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontMenuOrientationListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    FontMenuOrientationListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the current menu first, then switches the screen orientation.
        fragment.activity.popAllFragments();
        fragment.activity.toggleScreenOrientation();
    }
}
