/*
 * Click listener that switches the main menu to the brightness submenu fragment via
 * switchSubFragment.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class LightFragmentOpenListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    LightFragmentOpenListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.switchSubFragment(PDFMenuLightFragment.class);
    }
}
