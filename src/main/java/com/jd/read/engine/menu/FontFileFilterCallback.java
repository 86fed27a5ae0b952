/*
 * Takes the files found by a file search and keeps only the large ones in the import fragment's
 * adapter, replacing whatever it listed before. A failed search leaves the adapter unchanged.
 */
package com.jd.read.engine.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.input.FileSearchRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FontFileFilterCallback extends FileSearchRequest.SearchCallback {
    final ReaderInputFontFaceFragment fragment;

    FontFileFilterCallback(ReaderInputFontFaceFragment readerInputFontFaceFragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = readerInputFontFaceFragment;
    }

    @Override
    public void onSuccess(List<File> files) {
        List<File> fontFiles = new ArrayList<>();
        for(File file : files) {
            // The size must be strictly larger than 512 × 1024 = 524,288 bytes: a file of exactly
            // 524,288 bytes is dropped, and one of 524,289 bytes is kept.
            if (file.length() > 512 * 1024L) { // 512K
                fontFiles.add(file);
            }
        }
        fragment.smartAdapter.setData(fontFiles);
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
