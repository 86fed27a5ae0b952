/*
 * Handles the ebook info request for the current audio book. A success opens the routed activity
 * with the routed bundle plus an extra flag, and a failure shows the message as a toast.
 */
package com.weltetia.app.reader.bookdetail;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookDetailAudioCallback extends EbookInfoRequest.OpenBookCallback {
    final BookDetailAudioClickListener outer;

    BookDetailAudioCallback(BookDetailAudioClickListener bookDetailAudioClickListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.outer = bookDetailAudioClickListener;
    }

    @Override // com.weltetia.app.reader.router.command.ebook.EbookInfoRequest.OpenBookCallback
    public void onFail(int i, String str) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), str);
    }

    @Override // com.weltetia.app.reader.router.command.ebook.EbookInfoRequest.OpenBookCallback
    public void onSuccess(RouteResult routeResult) {
        Bundle bundle = routeResult.getBundle();
        // The flag is added to the bundle from the route result before it is passed on, so the
        // opened screen gets it along with the routed extras.
        bundle.putBoolean("audioBookNoPlayBooleanExtra", true);
        // The activity is started from the detail activity held by the click listener, using the
        // tag chosen by the route result.
        ActivityRouter.startActivityWithBundle(this.outer.activity, routeResult.getActivityTag(), bundle);
    }
}
