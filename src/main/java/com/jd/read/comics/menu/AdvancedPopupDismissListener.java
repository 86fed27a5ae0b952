/*
 * When the screen-off timer popup closes, releases the activity's screen lock by calling
 * setScreenLock with false, whatever item was chosen.
 */
package com.jd.read.comics.menu;

import android.widget.PopupWindow;

class AdvancedPopupDismissListener implements PopupWindow.OnDismissListener {
  final AdvancedScreenOffClickListener owner;

  AdvancedPopupDismissListener(AdvancedScreenOffClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss() {
    owner.fragment.activity.setScreenLock(false);
  }
}
