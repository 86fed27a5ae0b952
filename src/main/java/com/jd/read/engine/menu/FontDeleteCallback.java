/*
 * Result handler for deleting a local font. On success the typeface fragment reloads its font
 * list, so the removed font drops out. A failure is ignored and the list stays as it was.
 */
package com.jd.read.engine.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.read.DelLocalFontFaceEvent;

class FontDeleteCallback extends DelLocalFontFaceEvent.Callback {
    final ReaderFontTypefaceFragment fragment;

    FontDeleteCallback(ReaderFontTypefaceFragment readerFontTypefaceFragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = readerFontTypefaceFragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadFontList();
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
