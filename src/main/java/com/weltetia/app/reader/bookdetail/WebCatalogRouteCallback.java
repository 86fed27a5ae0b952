/*
 * Handles an EbookInfoRequest open-book result for the web fiction catalog. A success starts the
 * activity named by the result's tag with its bundle. A failure shows the failure message as a
 * toast.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class WebCatalogRouteCallback extends EbookInfoRequest.OpenBookCallback {
    final BookDetailWebFictionCatalogActivity activity;

    WebCatalogRouteCallback(BookDetailWebFictionCatalogActivity bookDetailWebFictionCatalogActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = bookDetailWebFictionCatalogActivity;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        ActivityRouter.startActivityWithBundle(this.activity, routeResult.getActivityTag(), routeResult.getBundle());
    }

    @Override
    public void onFail(int i, String str) {
        // The toast uses the application context and shows the message string exactly as the
        // request returned it.
        ToastUtils.showToast(BaseApplication.getJDApplication(), str);
    }
}
