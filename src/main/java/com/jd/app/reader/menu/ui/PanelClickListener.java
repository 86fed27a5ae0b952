/*
 * Click handler that closes a NoteColorPopupBase through its hideWithAnimation, whichever view was
 * clicked.
 */
package com.jd.app.reader.menu.ui;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

    final NoteColorPopupBase popup;

    PanelClickListener(NoteColorPopupBase noteColorPopupBase) {
        this.popup = noteColorPopupBase;
    }

    @Override
    public void onClick(View view) {
        this.popup.hideWithAnimation();
    }
}
