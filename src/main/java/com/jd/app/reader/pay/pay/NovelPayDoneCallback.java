/*
 * Result handler for committing a chapter payment. Both outcomes go to `handlePayDone`, with the
 * entity on success and null on failure, so that method handles every result.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.NetnovelPayDoneEntity;
import com.jd.app.reader.pay.pay.event.NetnovelCommitPayEvent;

class NovelPayDoneCallback extends NetnovelCommitPayEvent.NetnovelCommitPayEventCallback {
    final PayNetNovelActivity activity;

    NovelPayDoneCallback(PayNetNovelActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetnovelPayDoneEntity data) {
        activity.handlePayDone(data);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        activity.handlePayDone(null);
    }
}
