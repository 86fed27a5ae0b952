/*
 * Closes a ListSelectPopup when run; ItemClickListener posts it on the popup's handler so the
 * close comes after a short delay.
 */
package com.weltetia.app.reader.res.dialog;

class DismissRunnable implements Runnable {
    final ListSelectPopup popup;

    DismissRunnable(ListSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
