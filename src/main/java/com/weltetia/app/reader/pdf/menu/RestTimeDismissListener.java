/*
 * Once the rest-time popup is dismissed, reapplies the activity's window style, passing false.
 */
package com.weltetia.app.reader.pdf.menu;

import android.widget.PopupWindow;

class RestTimeDismissListener implements PopupWindow.OnDismissListener {
    final RestTimeClickListener owner;

    RestTimeDismissListener(RestTimeClickListener owner) {
        this.owner = owner;
    }

    public void onDismiss() {
        owner.fragment.activity.applyWindowStyle(false);
    }
}
