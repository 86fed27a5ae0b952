/*
 * Opens a book once its route is resolved. On success, it starts the activity named by the
 * result's tag with the result's bundle, launched from the list fragment's activity.
 */
package com.weltetia.app.reader.input.local.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class OpenRouteCallback extends EbookInfoRequest.OpenBookCallback {

    final LocalFileInputListFragment fragment;

    OpenRouteCallback(LocalFileInputListFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RouteResult bean) {
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), bean.getActivityTag(), bean.getBundle());
    }

    /**
     * Failures are ignored, and the user sees no message.
     */
    @Override
    public void onFail(int result, String msg) {

    }
}
