/*
 * Opens a book from the search fragment once its route is resolved. On success, it starts the
 * activity given by the result's tag and bundle.
 */
package com.weltetia.app.reader.input.local.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class SearchOpenRouteCallback extends EbookInfoRequest.OpenBookCallback {

    final LocalFileInputSearchFragment fragment;

    SearchOpenRouteCallback(LocalFileInputSearchFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RouteResult bean) {
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), bean.getActivityTag(), bean.getBundle());
    }

    /**
     * Failures are dropped, with no message and no retry.
     */
    @Override
    public void onFail(int result, String msg) {

    }
}
