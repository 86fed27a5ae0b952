/*
 * Handles the result of the ebook-info request sent by AudioBookClickListener: on success it opens
 * the routed activity with an extra flag in the bundle, and on failure it shows the reason as a
 * toast.
 */
package com.weltetia.app.reader.main.ui;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AudioBookCallback extends EbookInfoRequest.OpenBookCallback {

    final AudioBookClickListener listener;

    AudioBookCallback(AudioBookClickListener listener, LifecycleOwner owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    public void onSuccess(RouteResult result) {
        Bundle bundleRes = result.getBundle();
        // The flag is written into the result's own bundle before routing, so the started activity
        // receives it along with the routed data.
        bundleRes.putBoolean("audioBookNoPlayBooleanExtra", true);
        // The activity to start from comes through the listener, which is why the callback holds
        // the listener and not just the lifecycle owner.
        ActivityRouter.startActivityWithBundle(listener.activity, result.getActivityTag(), bundleRes);
    }

    @Override
    public void onFail(int errorCode, String reason) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), reason);
    }
}
