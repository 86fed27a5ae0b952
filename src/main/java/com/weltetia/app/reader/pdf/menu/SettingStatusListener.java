/*
 * Saves the status-bar setting, reapplies the activity's window style, then requests layout of the
 * view given at construction.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;
import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SettingStatusListener implements CompoundButton.OnCheckedChangeListener {
    final PDFAdvancedFragment fragment;
    final View view;

    SettingStatusListener(PDFAdvancedFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean useSystemStatusBar) {
        SpUtils.putBoolean(fragment.context, SpKey.READER_SETTING_SETTING_STATUS, useSystemStatusBar);
        fragment.activity.applyWindowStyle(false);
        this.view.requestLayout();
    }
}
