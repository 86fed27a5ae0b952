/*
 * Runs when the loading dialog built by ReaderDialogShowRunnable is dismissed; it resets the
 * engine's flags, then clears its busy state.
 */
package com.jd.read.engine.reader;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{

    final ReaderDialogShowRunnable owner;

    DialogDismissListener(ReaderDialogShowRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.reader.resetFlags();
        owner.reader.setBusy(false);
    }

}
