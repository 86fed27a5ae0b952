/*
 * Receives a document id from a sync document event. It stores the id in the activity's
 * bookServerId as a decimal string before calling syncReadProgress, so the sync runs after the id
 * is set. A failure is ignored.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;

class DocumentIdCallback extends SyncDocumentEvent.ResultObserver
{

    final PDFActivity activity;

    DocumentIdCallback(PDFActivity pdfactivity, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        activity = pdfactivity;
    }

    @Override
    public void onFail(int i, String s)
    {
    }

    @Override
    public void onSuccess(Long documentId)
    {
        activity.bookServerId = Long.toString(documentId.longValue());
        activity.syncReadProgress();
    }
}
