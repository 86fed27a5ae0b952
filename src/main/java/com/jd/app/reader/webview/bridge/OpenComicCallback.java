/*
 * Completes the bridge's openComic branch. On success, the book-info request returns a route
 * result whose tag and bundle decide which screen to start. On failure, the activity's application
 * shows the network error string as a toast, and the error code and text are not shown.
 */
package com.jd.app.reader.webview.bridge;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.util.ToastUtils;

class OpenComicCallback extends EbookInfoRequest.OpenBookCallback {
    final WebViewBridge bridge;

    OpenComicCallback(WebViewBridge bridge, LifecycleOwner owner) {
        super(owner);
        this.bridge = bridge;
    }

    @Override
    public void onSuccess(RouteResult entity) {
        ActivityRouter.startActivityWithBundle(bridge.mCoreActivity, entity.getTag(), entity.getBundle());
    }

    @Override
    public void onFail(int errorCode, String error) {
        ToastUtils.showToast(bridge.mCoreActivity.getApplication(), bridge.mCoreActivity.getResources().getString(R.string.network_connect_error));
    }
}
