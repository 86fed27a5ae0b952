/*
 * Passes the result of an order-list request back to the activity. It carries along whether the
 * request was a refresh or a next-page load. Success and failure both go through onOrdersLoaded,
 * and a failure sends null data.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.DongDongOrderEntity;
import com.weltetia.app.reader.psersonalcenter.event.DongDongOrdersRequest;

class DongDongOrderCallback extends DongDongOrdersRequest.DongDongOrdersCallback {
    final PersonalDongDongActivity activity;
    /**
     * Fixed when the request is made, so the activity handles the reply in the mode the request
     * was started with.
     */
    final boolean isRefresh;

    DongDongOrderCallback(PersonalDongDongActivity personalDongDongActivity, LifecycleOwner lifecycleOwner, boolean isRefresh) {
        super(lifecycleOwner);
        this.activity = personalDongDongActivity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(DongDongOrderEntity.DataBean dataBean) {
        this.activity.onOrdersLoaded(dataBean, this.isRefresh);
    }

    @Override
    public void onFail(int code, String msg) {
        // A null dataBean is how the activity learns that the request failed. The code and message
        // are dropped.
        this.activity.onOrdersLoaded(null, this.isRefresh);
    }
}
