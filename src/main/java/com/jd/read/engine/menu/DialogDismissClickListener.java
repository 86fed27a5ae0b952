/*
 * Dialog button handler whose only effect is dismissing the dialog that delivered the click,
 * whichever button was pressed.
 */
package com.jd.read.engine.menu;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final AudioPlaybackClickListener owner;

    DialogDismissClickListener(AudioPlaybackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
