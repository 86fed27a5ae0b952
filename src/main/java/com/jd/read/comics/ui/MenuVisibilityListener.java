/*
 * Locks the screen while the rest reminder is shown and unlocks it when the reminder is dismissed.
 * Confirm and cancel take no action here.
 */
package com.jd.read.comics.ui;

import com.jd.app.reader.menu.support.RestReminderManager;

class MenuVisibilityListener implements RestReminderManager.RestReminderListener {
    final JdBookComicsActivity activity;

    MenuVisibilityListener(JdBookComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
        this.activity.setScreenLock(true);
    }

    @Override
    public void onDismiss() {
        this.activity.setScreenLock(false);
    }
}
