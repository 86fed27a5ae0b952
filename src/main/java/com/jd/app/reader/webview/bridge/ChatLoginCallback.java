/*
 * Receives the url produced by the background login event that the bridge's ddChat branch starts.
 * It opens that url in the app's web view screen through the router, passing it in a bundle under
 * the key url. Failures are dropped without any message to the user.
 */
package com.jd.app.reader.webview.bridge;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.login.WJLoginEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ChatLoginCallback extends WJLoginEvent.WJLoginCallBack {
    final WebViewBridge bridge;

    ChatLoginCallback(WebViewBridge bridge, LifecycleOwner owner) {
        super(owner);
        this.bridge = bridge;
    }

    @Override
    public void onSuccess(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityRouter.startActivityWithBundle(bridge.mCoreActivity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }

    @Override
    public void onFail(int errorCode, String error) {
    }
}
