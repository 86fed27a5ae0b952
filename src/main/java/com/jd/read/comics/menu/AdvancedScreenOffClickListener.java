package com.jd.read.comics.menu;

import android.view.View;

import com.jd.read.comics.R;
import com.weltetia.app.reader.res.dialog.ListSelectPopup;

/**
 * Screen-off timer picker. Entries come from a resource array, but the label comes from the
 * manager's keys. Both lists must share the same order and length.
 */
class AdvancedScreenOffClickListener implements View.OnClickListener {
  final AdvancedFragment fragment;

  AdvancedScreenOffClickListener(AdvancedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    String[] timeArray = fragment.activity.getResources().getStringArray(R.array.reader_turn_screen_key);
    ListSelectPopup popup = new ListSelectPopup(
        fragment.activity, fragment.activity.getResources().getString(R.string.reader_screen_turn_off_time), timeArray);
    popup.setSelectedIndex(fragment.activity.getScreenLockManager().getSelectedIndex());
    // The popup dims only when the night light is enabled.
    popup.setDimEnabled(fragment.activity.isNightLightEnabled());
    popup.setOnDismissListener(new AdvancedPopupDismissListener(this));
    popup.setListSelectListener(new AdvancedScreenOffSelectListener(this));
    popup.showInWindow(fragment.rootLayout);
  }
}
