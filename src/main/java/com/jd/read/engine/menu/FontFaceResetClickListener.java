package com.jd.read.engine.menu;

import android.view.View;

class FontFaceResetClickListener implements View.OnClickListener {
    final ReaderInputFontFaceFragment fragment;

    FontFaceResetClickListener(ReaderInputFontFaceFragment readerInputFontFaceFragment) {
        this.fragment = readerInputFontFaceFragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates entirely to smartAdapter.toggleSelectAll(). Nothing else in the fragment changes.
        fragment.smartAdapter.toggleSelectAll();
    }
}
