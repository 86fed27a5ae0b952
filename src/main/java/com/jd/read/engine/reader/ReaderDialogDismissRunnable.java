/*
 * Dismisses the engine's loading dialog if one was created; the field is not cleared, so
 * ReaderDialogShowRunnable reuses the same dialog.
 */
package com.jd.read.engine.reader;

class ReaderDialogDismissRunnable implements Runnable
{
    final ReaderEngine reader;

    ReaderDialogDismissRunnable(ReaderEngine engine)
    {
        this.reader = engine;
    }

    public void run()
    {
        if (this.reader.loadingDialog != null) {
            this.reader.loadingDialog.dismiss();
        }

    }
}
