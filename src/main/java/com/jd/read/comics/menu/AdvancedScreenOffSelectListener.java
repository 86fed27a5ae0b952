package com.jd.read.comics.menu;

import com.weltetia.app.reader.res.dialog.ListSelectPopup;

class AdvancedScreenOffSelectListener implements ListSelectPopup.OnItemSelectListener {
  final AdvancedScreenOffClickListener owner;

  AdvancedScreenOffSelectListener(AdvancedScreenOffClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(int location) {
    owner.fragment.activity.getScreenLockManager().setSelectedIndex(location);
    // The label is read back from the manager's selected index, not from location, so it matches
    // what setSelectedIndex accepted.
    int index = owner.fragment.activity.getScreenLockManager().getSelectedIndex();
    String value = owner.fragment.activity.getScreenLockManager().getKeys()[index];
    owner.fragment.closeTimeValue.setText(value);
  }
}
