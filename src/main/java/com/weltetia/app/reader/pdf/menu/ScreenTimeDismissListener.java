/*
 * Once the screen-timeout popup is dismissed, reapplies the activity's window style, passing
 * false.
 */
package com.weltetia.app.reader.pdf.menu;

import android.widget.PopupWindow;

class ScreenTimeDismissListener implements PopupWindow.OnDismissListener {
    final ScreenTimeClickListener owner;

    ScreenTimeDismissListener(ScreenTimeClickListener owner) {
        this.owner = owner;
    }

    public void onDismiss() {
        owner.fragment.activity.applyWindowStyle(false);
    }
}
