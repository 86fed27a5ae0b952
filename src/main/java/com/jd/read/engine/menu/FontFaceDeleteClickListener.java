/*
 * On click, passes the adapter's selected files to the fragment's import method, or shows a toast
 * when no font is selected.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

class FontFaceDeleteClickListener implements android.view.View.OnClickListener {
    final ReaderInputFontFaceFragment fragment;

    FontFaceDeleteClickListener(ReaderInputFontFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        java.util.Collection<?> selected = fragment.smartAdapter.getSelectedFiles();
        if (selected != null && selected.size() > 0) {
            // The array is sized to the selection so toArray fills it in place; a null or empty
            // selection takes the toast branch instead.
            File[] files = new File[selected.size()];
            files = (File[]) ((Object[]) selected.toArray(files));
            fragment.importFontFiles(files);
        } else {
            ToastUtils.showToast(fragment.context, "您还没有选中任何字体");
        }
    }
}
