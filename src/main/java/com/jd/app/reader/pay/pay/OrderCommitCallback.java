/*
 * Delivers the order list request result to OrderCommitActivity. Success binds the data and passes
 * along whether the load was a refresh. Any failure shows the network error view.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.OrderCommitListEntity;
import com.jd.app.reader.pay.pay.event.GetOrderCommitDataEvent;

class OrderCommitCallback extends GetOrderCommitDataEvent.GetOrderCommitDataEventCallback {
    final OrderCommitActivity activity;
    /**
     * Captured when the request is made, so the response is bound as a refresh or as a first load.
     */
    final boolean isRefresh;

    OrderCommitCallback(OrderCommitActivity activity, LifecycleOwner owner, boolean isRefresh) {
        super(owner);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }


    @Override
    public void onSuccess(OrderCommitListEntity result) {
        this.activity.bindOrderData(result, isRefresh, false);
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        this.activity.showNetworkError();
    }
}
