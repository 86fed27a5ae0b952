/*
 * Click handler that opens the font import fragment from the typeface fragment. It registers the
 * new fragment under its class name, the same naming FontInstallCallback uses to find the typeface
 * fragment.
 */
package com.jd.read.engine.menu;

import android.view.View;

class FontTypefaceAddClickListener implements View.OnClickListener {
    final ReaderFontTypefaceFragment fragment;

    FontTypefaceAddClickListener(ReaderFontTypefaceFragment readerFontTypefaceFragment) {
        this.fragment = readerFontTypefaceFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.showFragment(ReaderInputFontFaceFragment.class, ReaderInputFontFaceFragment.class.getName(), true);
    }
}
