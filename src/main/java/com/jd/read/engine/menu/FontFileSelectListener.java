/*
 * Handles taps on the font file list. The tapped entry is read back from the adapter as a File and
 * handed to importFontFiles as a one-element array. Long presses do nothing.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;

import java.io.File;

class FontFileSelectListener implements JdBaseRecyclerAdapter.OnItemClickListener {
    final ReaderInputFontFaceFragment fragment;

    FontFileSelectListener(ReaderInputFontFaceFragment readerInputFontFaceFragment) {
        this.fragment = readerInputFontFaceFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        File file = (File)fragment.smartAdapter.getItem(position);
        fragment.importFontFiles(new File[]{file});
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
