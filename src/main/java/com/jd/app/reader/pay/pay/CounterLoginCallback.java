/*
 * Receives the login result for the checkout counter. A non-empty URL from a successful login is
 * loaded into the web view. A null or empty URL, or any failure, leaves the page in the web
 * no-network state.
 */
package com.jd.app.reader.pay.pay;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.login.WJLoginEvent;

class CounterLoginCallback extends WJLoginEvent.WJLoginCallBack {
    final CheckoutCounterActivity activity;

    CounterLoginCallback(CheckoutCounterActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        // TextUtils.isEmpty treats null and an empty URL alike, so both end in the error state.
        if (!TextUtils.isEmpty(url)) {
            activity.webView.loadUrl(url);
        } else {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
        }
    }


    @Override
    public void onFail(int code, String message) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
    }
}
