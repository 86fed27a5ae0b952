/*
 * Removes the dim layer that FootNotePopup added to the activity's content frame once the popup
 * closes.
 */
package com.jd.read.engine.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

class OverlayDismissListener implements PopupWindow.OnDismissListener {

    final FootNotePopup popup;
    final FrameLayout parent;
    final View overlay;

    OverlayDismissListener(FootNotePopup popup, FrameLayout parent, View overlay) {
        this.popup = popup;
        this.parent = parent;
        this.overlay = overlay;
    }

    @Override
    public void onDismiss() {
        // A removal error is printed and swallowed so dismissal still completes.
        try {
            parent.removeView(overlay);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
