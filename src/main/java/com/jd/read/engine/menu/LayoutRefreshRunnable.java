/*
 * Deferred step of SettingStatusCheckListener: re-lays out the view that listener holds and
 * reapplies the fragment's skin to its items.
 */
package com.jd.read.engine.menu;

class LayoutRefreshRunnable implements Runnable {
    final SettingStatusCheckListener owner;

    LayoutRefreshRunnable(SettingStatusCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.requestLayout();
        owner.fragment.applySkinToItems();
    }
}
