/*
 * Receives the font typefaces returned by a font-face lookup event and gives the smart adapter the
 * set of their file paths to exclude.
 */
package com.jd.read.engine.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import com.weltetia.app.reader.router.event.read.GetFontFaceEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ExcludedFontPathsCallback extends GetFontFaceEvent.Callback {
    final ReaderInputFontFaceFragment fragment;

    ExcludedFontPathsCallback(ReaderInputFontFaceFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<JDFontTypeface> tasks) {
        // A HashSet drops duplicate paths, and a null or empty result still passes an empty set to
        // the adapter.
        Set<String> excludePaths = new HashSet<>();
        if (!CollectionUtils.isEmptyCollection(tasks)) {
            for (JDFontTypeface typeface : tasks) {
                excludePaths.add(typeface.getFontFilePath());
            }
        }
        fragment.smartAdapter.setExcludedPaths(excludePaths);
    }

    /**
     * A failed lookup makes no call, so the adapter's exclusions stay as they were.
     */
    @Override
    public void onFail(int code, String msg) {
    }
}
