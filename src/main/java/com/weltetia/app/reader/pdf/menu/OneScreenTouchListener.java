/*
 * Saves the one-screen-touch switch whenever it changes and then asks the activity to refresh that
 * behavior.
 */
package com.weltetia.app.reader.pdf.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class OneScreenTouchListener implements CompoundButton.OnCheckedChangeListener {
    final PDFAdvancedFragment fragment;

    OneScreenTouchListener(PDFAdvancedFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SpUtils.putBoolean(fragment.context, SpKey.READER_SETTING_ONE_SCREEN_TOUCH, isChecked);
        // The refresh runs after the store, so the saved value is already current when the
        // activity refreshes.
        fragment.activity.refreshOneScreenTouch();
    }
}
