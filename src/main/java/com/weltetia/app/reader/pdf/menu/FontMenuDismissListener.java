/*
 * Click handler that closes the PDF font menu by popping every fragment the PDF activity has
 * added.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontMenuDismissListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    FontMenuDismissListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.popAllFragments();
    }
}
