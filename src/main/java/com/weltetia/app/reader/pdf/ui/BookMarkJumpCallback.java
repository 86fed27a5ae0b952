/*
 * Receives a bookmark from a sync bookmark event and asks the PDF activity to jump to it. A
 * failure is ignored.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;

class BookMarkJumpCallback extends SyncBookMarkEvent.ResultObserver
{

    final PDFActivity activity;

    BookMarkJumpCallback(PDFActivity pdfactivity, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        activity = pdfactivity;
    }

    @Override
    public void onFail(int i, String s)
    {
    }

    @Override
    public void onSuccess(JDBookMark jdbookmark)
    {
        // The result comes back asynchronously, so the jump is skipped once the activity is
        // finishing.
        if(!activity.isFinishing())
            activity.jumpToBookMark(jdbookmark);
    }
}
