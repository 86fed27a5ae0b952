/*
 * When the bookmark menu popup closes, calls popAllBackStack on the reader activity.
 */
package com.jd.read.engine.ui;

import android.widget.PopupWindow;

class PanelDismissListener implements PopupWindow.OnDismissListener {

    final BookmarkMenu panel;

    PanelDismissListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.activity.popAllBackStack();
    }
}
