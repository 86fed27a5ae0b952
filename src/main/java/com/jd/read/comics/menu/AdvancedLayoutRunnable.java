/*
 * Task that asks the owning check listener's view to lay itself out again;
 * AdvancedSettingCheckListener posts it after a delay.
 */
package com.jd.read.comics.menu;

class AdvancedLayoutRunnable implements Runnable {
  final AdvancedSettingCheckListener owner;

  AdvancedLayoutRunnable(AdvancedSettingCheckListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.view.requestLayout();
  }
}
