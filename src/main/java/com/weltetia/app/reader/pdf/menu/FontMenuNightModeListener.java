package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontMenuNightModeListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    FontMenuNightModeListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before night mode is switched.
        fragment.activity.popAllFragments();
        fragment.activity.toggleNightMode();
    }
}
