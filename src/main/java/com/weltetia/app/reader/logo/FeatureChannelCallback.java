/*
 * Receives bookstore channel data and clears the guide activity's firstRun flag when the data
 * holds at least one feature. A failure leaves the flag unchanged.
 */
package com.weltetia.app.reader.logo;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * 书城频道数据回调，存在专题时将 firstRun 置为 false
 */
class FeatureChannelCallback extends BSGetChannelDataEvent.ResultCallback {
    final  VersionGuideActivity activity;

    FeatureChannelCallback(VersionGuideActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onFail(int errorCode, String message) {
    }

    @Override
    public void onSuccess(BSChannelEntity bsChannelEntity) {
        // Each null level (entity, data, feature list) ends the check early and keeps firstRun as
        // it was. An empty feature list also keeps it.
        if (bsChannelEntity == null) {
            return;
        }
        if (bsChannelEntity.getData() == null) {
            return;
        }

        if (bsChannelEntity.getData().getFeatures() == null) {
            return;
        }

        if (bsChannelEntity.getData().getFeatures().size() > 0) {
            activity.firstRun = false;
        }
    }
}
