/*
 * A click listener whose click handler does nothing; BasePaymentView installs it on its root
 * layout.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.view.View;

class PaymentRootClickListener implements View.OnClickListener {
    final BasePaymentView paymentView;

    PaymentRootClickListener(BasePaymentView basePaymentView) {
        this.paymentView = basePaymentView;
    }

    @Override
    public void onClick(View v) {
        // 空实现：仅用于消费根布局的点击事件
    }
}
