/*
 * Handles taps in the pay page's coupon list. It ignores out-of-range positions and coupons that
 * cannot be used, then closes the coupon panel. Settlement data is requested again only when the
 * adapter reports that the selection changed.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;
import android.widget.AdapterView;

import com.weltetia.app.reader.data.entity.pay.PublishPayEntity;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final PayActivity activity;

    CouponItemClickListener(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards against a missing adapter or a stale position, e.g. position 3 in a list of 3
        // items.
        if (this.activity.couponAdapter == null || position < 0 || position >= this.activity.couponAdapter.getCount()) {
            return;
        }

        PublishPayEntity.SelectedUserCoupon selectedCoupon = this.activity.couponAdapter.getItem(position);
        if (selectedCoupon == null || !selectedCoupon.isCanUse()) {
            return;
        }

        this.activity.toggleCouponPanel(false);
        // The panel closes either way, but settlement is refetched only on a true result, so an
        // unchanged pick sends no request.
        if (this.activity.couponAdapter.updateSelectedCoupon(selectedCoupon)) {
            this.activity.requestSettleData();
        }
    }
}
