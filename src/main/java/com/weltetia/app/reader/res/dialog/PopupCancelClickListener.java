/*
 * Closes the ListSelectPopup from its cancel view at once, without changing selectedIndex or
 * calling the item listener.
 */
package com.weltetia.app.reader.res.dialog;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final ListSelectPopup popup;

    PopupCancelClickListener(ListSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
