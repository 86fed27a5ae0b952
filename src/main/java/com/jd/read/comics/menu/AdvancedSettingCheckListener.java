/*
 * Stores the setting-status switch in shared preferences, releases the activity's screen lock,
 * then asks the activity to re-layout the view given to the constructor 280 ms later.
 */
package com.jd.read.comics.menu;

import android.view.View;
import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class AdvancedSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
  final AdvancedFragment fragment;
  final View view;

  AdvancedSettingCheckListener(AdvancedFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    SpUtils.putBoolean(fragment.context, SpKey.READER_SETTING_SETTING_STATUS, checked);
    fragment.activity.setScreenLock(false);
    // The view that gets re-laid out is this listener's view field, which AdvancedLayoutRunnable
    // reads through its owner reference.
    fragment.activity.runDelayed(new AdvancedLayoutRunnable(this), 280);
  }
}
