/*
 * Persists the auto-download-typeface toggle: each check change writes the new state through
 * SpUtils under READER_SETTING_AUTO_DOWNLOAD_TYPEFACE, using the fragment's activity as context.
 */
package com.jd.read.engine.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class AutoDownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedFragment fragment;

    AutoDownloadCheckListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No view or reader state is refreshed here; only the stored flag changes.
        SpUtils.putBoolean(fragment.activity, SpKey.READER_SETTING_AUTO_DOWNLOAD_TYPEFACE, isChecked);
    }
}
