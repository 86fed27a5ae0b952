/*
 * Opens the coupon link in the app's web view when the coupon banner is tapped, using the owning
 * callback's activity as the launch context.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class CouponClickListener implements View.OnClickListener {
    final CouponCallback promoCallback;
    final String url;
    CouponClickListener(CouponCallback promoCallback, String url) {
        this.promoCallback = promoCallback;
        this.url = url;
    }
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The web view reads the page address from the "url" key.
        bundle.putString("url", url);
        ActivityRouter.startActivityWithBundle(promoCallback.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
