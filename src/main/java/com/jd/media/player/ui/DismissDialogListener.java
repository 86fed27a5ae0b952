/*
 * Click handler that only dismisses the clicked dialog; the stored activity is not used in
 * onClick.
 */
package com.jd.media.player.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BookPlayerActivity activity;

    DismissDialogListener(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
