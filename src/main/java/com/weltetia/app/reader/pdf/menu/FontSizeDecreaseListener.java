/*
 * Click handler that lowers the PDF activity's zoom level by one step; any bound on the level is
 * left to setZoomLevel.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontSizeDecreaseListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    FontSizeDecreaseListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.setZoomLevel(fragment.activity.getZoomLevel() - 1);
    }
}
