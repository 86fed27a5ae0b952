/*
 * Completes an open-book request made by SearchResuleBookListAdatper's BookOpener. On success it
 * starts the activity named by the route result, passing the result's bundle. On failure it shows
 * the returned message as a toast on the application context.
 */
package com.jd.app.reader.bookstore.search;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RouteResultCallback extends EbookInfoRequest.OpenBookCallback {
    RouteResultCallback(SearchResuleBookListAdatper.BookOpener opener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.opener = opener;
    }

    final SearchResuleBookListAdatper.BookOpener opener;

    @Override
    public void onSuccess(RouteResult routeResult) {
        // The opener's context is cast to FragmentActivity. The opener must therefore hold an
        // activity context, or this line throws ClassCastException.
        ActivityRouter.startActivityWithBundle(
                (FragmentActivity) opener.context,
                routeResult.getActivityTag(),
                routeResult.getBundle()
        );
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
