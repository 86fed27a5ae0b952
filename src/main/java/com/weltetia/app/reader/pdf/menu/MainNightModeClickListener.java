/*
 * Click listener that asks the main menu fragment to toggle night mode.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class MainNightModeClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    MainNightModeClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.toggleNightMode();
    }
}
