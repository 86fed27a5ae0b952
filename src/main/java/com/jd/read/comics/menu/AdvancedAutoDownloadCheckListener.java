/*
 * Saves the checked state of an advanced-settings switch to shared preferences under the
 * auto-download typeface key, using the owning fragment's context.
 */
package com.jd.read.comics.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class AdvancedAutoDownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
  final AdvancedFragment fragment;

  AdvancedAutoDownloadCheckListener(AdvancedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // Only the stored flag changes here, and the new value is written on every toggle with no
    // extra check.
    SpUtils.putBoolean(fragment.context, SpKey.READER_SETTING_AUTO_DOWNLOAD_TYPEFACE, checked);
  }
}
