/*
 * Shows the engine's loading dialog, creating it on the first run only. The cancel and dismiss
 * listeners are attached just once at creation, so later runs reuse one dialog and one set of
 * listeners.
 */
package com.jd.read.engine.reader;

import com.weltetia.app.reader.res.dialog.LoadingDialog;

class ReaderDialogShowRunnable implements Runnable
{
    final ReaderEngine reader;

    ReaderDialogShowRunnable(ReaderEngine owner)
    {
        reader = owner;
    }

    public void run()
    {
        if (reader.loadingDialog == null) {
            reader.loadingDialog = new LoadingDialog(reader.activity);
            reader.loadingDialog.setCancelListener(new DialogPayClickListener(this));
            reader.loadingDialog.setOnDismissListener(new DialogDismissListener(this));
        }
        reader.loadingDialog.showLoading();
    }
}
