/*
 * Import button of the list fragment. It gathers the adapter's selected files into an array and
 * asks the fragment to confirm importing them. If nothing is selected, it shows a hint toast
 * instead.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.Collection;

class ListImportSelectedClickListener implements View.OnClickListener {

    final LocalFileInputListFragment fragment;

    ListImportSelectedClickListener(LocalFileInputListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Collection<File> files = fragment.adapter.getSelectedFiles();
        if (null != files && files.size() > 0) {
            final File[] selectedFiles = new File[files.size()];
            // toArray fills the presized array. The search fragment's single-item path passes
            // false here instead of true.
            fragment.confirmImport(true, files.toArray(selectedFiles));
        } else {
            ToastUtils.showToast(fragment.context, "您还没有选中任何书籍");
        }
    }
}
