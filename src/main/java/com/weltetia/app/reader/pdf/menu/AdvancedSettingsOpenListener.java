/*
 * Click handler that clears the PDF menu fragments and opens PDFAdvancedFragment in their place.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class AdvancedSettingsOpenListener implements View.OnClickListener {

    final PDFMenuFontFragment fragment;

    AdvancedSettingsOpenListener(PDFMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Popping first keeps the advanced page from stacking on top of the open menu.
        fragment.activity.popAllFragments();
        fragment.activity.addFragment(PDFAdvancedFragment.class, PDFAdvancedFragment.class.getName(), true);
    }
}
