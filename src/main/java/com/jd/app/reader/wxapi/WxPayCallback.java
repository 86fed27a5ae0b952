/*
 * Finishes the payment-result flow for WXPayEntryActivity after the router has handled the
 * WXPaySuccessEvent.
 */
package com.jd.app.reader.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.pay.event.WXPaySuccessEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class WxPayCallback extends WXPaySuccessEvent.WXPaySuccessEventCallback {

    final WXPayEntryActivity activity;

    WxPayCallback(WXPayEntryActivity activity,
                  LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        // Only a non-empty URL opens the web view, passed under the "url" key, and the activity is
        // finished after the launch.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityRouter.startActivity(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
            activity.finish();
        }
    }

    @Override
    public void onFail(int code, String errMsg) {
        // Any failure just closes the activity without showing a message.
        activity.finish();
    }
}
