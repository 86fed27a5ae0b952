/*
 * Receives the result of a login step that yields a URL. On success it opens that URL in the
 * in-app web view. A failure is ignored without any message.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.login.WJLoginEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class DongDongLoginCallback extends WJLoginEvent.WJLoginCallBack {
    final PersonalDongDongActivity activity;

    DongDongLoginCallback(PersonalDongDongActivity personalDongDongActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = personalDongDongActivity;
    }

    @Override
    public void onSuccess(String url) {
        Bundle bundle = new Bundle();
        // The web view activity is given the address under the "url" key of the bundle.
        bundle.putString("url", url);
        ActivityRouter.startActivityWithBundle(this.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
