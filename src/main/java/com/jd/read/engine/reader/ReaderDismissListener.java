/*
 * A dismiss listener bound directly to an engine; it resets the engine's flags, then clears its
 * busy state, as DialogDismissListener does through its owner.
 */
package com.jd.read.engine.reader;

import android.content.DialogInterface;

class ReaderDismissListener implements DialogInterface.OnDismissListener
{
    final ReaderEngine reader;
    ReaderDismissListener(ReaderEngine owner)
    {
        reader = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        reader.resetFlags();
        reader.setBusy(false);
    }
}
