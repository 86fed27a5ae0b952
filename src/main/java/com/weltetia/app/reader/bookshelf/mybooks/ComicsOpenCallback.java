/*
 * Opens the activity named by an ebook info result, using the fragment reached through the owning
 * PublishSuccessCallback. Failures are ignored and, unlike ComicsDownloadCallback, no loading
 * dialog is touched.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class ComicsOpenCallback extends EbookInfoRequest.OpenBookCallback {

    final PublishSuccessCallback outer;

    ComicsOpenCallback(PublishSuccessCallback outer, LifecycleOwner owner) {
        super(owner);
        this.outer = outer;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // No activity is started once the fragment has lost its activity.
        if (outer.fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(outer.fragment.getActivity(), result.getTag(),
                    result.getBundle());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
    }
}
