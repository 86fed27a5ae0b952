/*
 * Handles the result of installing local fonts. When at least one id comes back, the import
 * fragment clears its selection and reloads its list. If a typeface fragment is registered under
 * its class name, it reloads its font list too, so both screens show the new fonts.
 */
package com.jd.read.engine.menu;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.read.AddLocalFontFaceEvent;

import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;

class FontInstallCallback extends AddLocalFontFaceEvent.Callback {
    final ReaderInputFontFaceFragment fragment;

    FontInstallCallback(ReaderInputFontFaceFragment readerInputFontFaceFragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = readerInputFontFaceFragment;
    }

    @Override
    public void onSuccess(List<Long> list) {
        // An empty result changes nothing, not even the current selection.
        if (CollectionUtils.isEmptyCollection(list)) {
            return;
        }
        fragment.smartAdapter.clearSelection();
        fragment.refreshFontList();
        Fragment typefaceFragment = fragment.readerActivity.findFragment(ReaderFontTypefaceFragment.class.getName());
        // instanceof also rejects a null lookup, so when no typeface fragment is open this step is
        // simply skipped.
        if (typefaceFragment instanceof ReaderFontTypefaceFragment) {
            ((ReaderFontTypefaceFragment)typefaceFragment).loadFontList();
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
