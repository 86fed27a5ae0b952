/*
 * Click listener tied to the advanced settings fragment; its onClick body is empty, so a click on
 * its view changes nothing.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class AdvancedNoopClickListener implements View.OnClickListener {
    final PDFAdvancedFragment fragment;

    AdvancedNoopClickListener(PDFAdvancedFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
    }
}
