/*
 * Clears the reader activity's back stack, then shows ReaderFontTypefaceFragment tagged with its
 * class name.
 */
package com.jd.read.engine.menu;

import android.view.View;

class TypefaceClickListener implements View.OnClickListener {
    final EpubMenuFontFragment fragment;

    TypefaceClickListener(EpubMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
        fragment.readerActivity.showFragment(
                ReaderFontTypefaceFragment.class,
                ReaderFontTypefaceFragment.class.getName(),
                true
        );
    }
}
