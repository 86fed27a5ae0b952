/*
 * Add-selected button on the smart page: copies the adapter's selected files into an array and
 * imports them with the flag set to true; an empty or null selection only shows a toast.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.Collection;

class SmartAddSelectedListener implements View.OnClickListener {
    final LocalFileInputSmartFragment fragment;

    SmartAddSelectedListener(LocalFileInputSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Collection<File> files = fragment.smartAdapter.getSelectedFiles();
        if (files != null && files.size() > 0) {
            File[] array = new File[files.size()];
            files.toArray(array);
            fragment.checkAndImport(true, array);
        } else {
            ToastUtils.showToast(fragment.context, "您还没有选中任何书籍");
        }
    }
}
