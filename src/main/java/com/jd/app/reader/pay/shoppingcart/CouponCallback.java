/*
 * Reacts to the result of the coupon-link request that ShoppingCartActivity.loadData starts. A
 * non-empty link makes the activity's coupon banner visible and tappable. An empty or null link,
 * or a failed request, hides the banner.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.pay.event.GetPayCouponLinkEvent;
import com.weltetia.app.reader.tools.util.ViewUtils;

class CouponCallback extends GetPayCouponLinkEvent.GetPayCouponLinkEventCallback {

    final ShoppingCartActivity activity;

    CouponCallback(ShoppingCartActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Each successful result installs a new listener that holds this callback and the
            // returned link, so a tap opens the latest link.
            activity.couponLayout.setOnClickListener(new CouponClickListener(this,url));
            ViewUtils.setVisibility(activity.couponLayout, true);
        } else
            ViewUtils.setVisibility(activity.couponLayout, false);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        ViewUtils.setVisibility(activity.couponLayout, false);
    }

}
