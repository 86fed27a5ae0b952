package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontMenuOpenListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    FontMenuOpenListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the current menu first, then opens the font settings.
        fragment.activity.popAllFragments();
        fragment.activity.showFontSettings();
    }
}
