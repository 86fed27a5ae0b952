/*
 * Handles the commit-payment response for the order page. A result without data shows a
 * payment-failed toast, and a result with an empty pay URL is ignored without feedback. A usable
 * URL posts a PayFinishEvent, opens the checkout counter with that URL and closes the order page.
 * Failures show the server's message, or the generic payment-failed toast when the message is null
 * or empty.
 */
package com.jd.app.reader.pay.pay;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.PayDoneEntity;
import com.jd.app.reader.pay.pay.event.CommitPayEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.PayFinishEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class OrderPayCallback extends CommitPayEvent.CommitPayEventCallback {
    final OrderCommitActivity activity;

    OrderPayCallback(OrderCommitActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }


    @Override
    public void onSuccess(PayDoneEntity result) {
        if (result == null || result.getData() == null) {
            ToastUtils.showToast(activity.getApplication(), "支付失败，请重试");
            return;
        }

        if (TextUtils.isEmpty(result.getData().getPayUrl()))
            return;

        // Posted before navigating, so subscribers on the default bus receive it even though this
        // page is about to finish.
        EventBus.getDefault().post(new PayFinishEvent());

        Bundle bundle = new Bundle();
        bundle.putString("url", result.getData().getPayUrl());
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PAY_CHECKOUT_COUNTER_ACTIVITY, bundle);
        // Finishing after the start call removes the order page from the back stack, so going back
        // from the counter does not return to it.
        activity.finish();
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(activity.getApplication(), "支付失败，请重试");
        } else {
            ToastUtils.showToast(activity.getApplication(), errorMsg);
        }
    }
}
