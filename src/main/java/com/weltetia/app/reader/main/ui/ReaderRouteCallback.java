/*
 * Opens a book from an ebook-info route result, but only when the route points to the EPUB reader
 * or to the PDF activity.
 */
package com.weltetia.app.reader.main.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ReaderRouteCallback extends EbookInfoRequest.OpenBookCallback {

    final JdMainActivity activity;

    ReaderRouteCallback(JdMainActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // Any other activity tag is dropped without feedback, and onFail does nothing either.
        if (ActivityTag.JD_EPUB_READER_ACTIVITY == result.getActivityTag() ||
                ActivityTag.JD_PDF_ACTIVITY == result.getActivityTag()) {
            // The result's bundle is passed through unchanged.
            ActivityRouter.startActivityWithBundle(activity, result.getActivityTag(), result.getBundle());
        }
    }

    @Override
    public void onFail(int errorCode, String reason) {
    }
}
