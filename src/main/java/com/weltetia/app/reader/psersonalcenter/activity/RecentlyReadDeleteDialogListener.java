/*
 * Reacts to the buttons of the bottom confirmation dialog for deleting the recently-read entry at
 * one fixed position.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class RecentlyReadDeleteDialogListener implements OnButtonClickListener {
    final PersonalCenterRecentlyReadListActivity activity;
    final int position;

    RecentlyReadDeleteDialogListener(PersonalCenterRecentlyReadListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        // Negative cancels and positive confirms. Any other value leaves the dialog open.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // The delete is started before the dialog is dismissed, using the position captured
            // when this listener was built.
            activity.deleteItem(position);
            dialog.dismiss();
        }
    }
}
