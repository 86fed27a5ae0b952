/*
 * Click listener that switches the main menu to the font submenu fragment via switchSubFragment.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FontFragmentOpenListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    FontFragmentOpenListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.switchSubFragment(PDFMenuFontFragment.class);
    }
}
