/*
 * Callback for a book-info request: on success it starts the activity named by the result's tag
 * with the result's bundle, using the fragment's current activity.
 */
package com.weltetia.app.reader.input.local.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class OpenBookCallback extends EbookInfoRequest.OpenBookCallback {
    final LocalFileInputSmartFragment fragment;

    OpenBookCallback(LocalFileInputSmartFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RouteResult successResult) {
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), successResult.getTag(), successResult.getBundle());

    }

    /**
     * Failures are ignored, so the user sees no response when a book cannot be opened.
     */
    @Override
    public void onFail(int errCode, String errMSg) {

    }
}
