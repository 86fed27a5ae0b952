package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontMenuApplyListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    FontMenuApplyListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before the font settings are applied.
        fragment.activity.popAllFragments();
        fragment.activity.applyFontSettings();
    }
}
