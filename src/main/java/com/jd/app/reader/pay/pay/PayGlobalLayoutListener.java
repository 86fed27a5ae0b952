/*
 * Waits for the pay page's first layout pass, unregisters itself so it fires only once, then
 * requests settlement data.
 */
package com.jd.app.reader.pay.pay;

import android.os.Build;
import android.view.ViewTreeObserver;

class PayGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PayActivity activity;

    PayGlobalLayoutListener(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16 onward; older releases only have the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            this.activity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        this.activity.requestSettleData();
    }
}
