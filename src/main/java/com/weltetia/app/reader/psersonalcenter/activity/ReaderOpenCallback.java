/*
 * Finishes opening a book from a note. Before starting the reader named by the route result, it
 * closes any EPUB or PDF reader already open for that format. It skips the launch if the note
 * activity is finishing.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.ActivityCloseEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ReaderOpenCallback extends EbookInfoRequest.OpenBookCallback {
    /**
     * Gives access to the note detail activity, which is used both to check isFinishing and as the
     * context for the launch.
     */
    final BookMarkLookupCallback lookupCallback;

    ReaderOpenCallback(BookMarkLookupCallback bookMarkLookupCallback, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.lookupCallback = bookMarkLookupCallback;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        // The close event is posted first, so an older reader of the same kind shuts down before
        // the new one opens. For any other activity tag, no event is posted.
        if (ActivityTag.JD_EPUB_READER_ACTIVITY == routeResult.getActivityTag()) {
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.EPUB_READER));
        } else if (ActivityTag.JD_PDF_ACTIVITY == routeResult.getActivityTag()) {
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.PDF_READER));
        }
        // The close event is still sent when the activity is finishing. Only starting the new
        // reader is skipped.
        if (this.lookupCallback.activity.isFinishing()) {
            return;
        }
        ActivityRouter.startActivityWithBundle(this.lookupCallback.activity, routeResult.getActivityTag(), routeResult.getBundle());
    }

    @Override
    public void onFail(int code, String msg) {
        // The error message from the request is shown to the user as it is.
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
