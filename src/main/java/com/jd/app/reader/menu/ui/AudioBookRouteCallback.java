/*
 * Receives the ebook lookup started by AudioBookClickListener. On success it opens the activity
 * the route result names from the fragment's host activity; on failure it shows the failure
 * message as a toast.
 */
package com.jd.app.reader.menu.ui;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AudioBookRouteCallback extends EbookInfoRequest.OpenBookCallback {

    final AudioBookClickListener listener;

    AudioBookRouteCallback(AudioBookClickListener listener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.listener = listener;
    }

    @Override
    public void onSuccess(RouteResult result) {
        Bundle bundle = result.getBundle();
        // The flag is added to the bundle the router returned, so the opened activity gets the
        // route's own extras plus this one.
        bundle.putBoolean("audioBookNoPlayBooleanExtra", true);
        ActivityRouter.startActivityWithBundle(listener.fragment.hostActivity, result.getActivityTag(), bundle);
    }

    @Override
    public void onFail(int code, String message) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), message);
    }
}
