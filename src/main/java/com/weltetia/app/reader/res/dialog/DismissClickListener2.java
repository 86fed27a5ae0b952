package com.weltetia.app.reader.res.dialog;

import android.view.View;

/**
 * Cancel view handler. It closes the popup without calling the selection listener.
 */
class DismissClickListener2 implements View.OnClickListener {
    final ListSelectPopup popup;

    DismissClickListener2(ListSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
