/*
 * Click handler that dismisses the dialog it was clicked in; the stored activity is never used by
 * onClick.
 */
package com.jd.media.player.ui;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnClickListener {
    final BookPlayerActivity activity;

    ActivityDismissListener(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
