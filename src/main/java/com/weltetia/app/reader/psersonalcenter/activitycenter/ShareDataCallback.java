package com.weltetia.app.reader.psersonalcenter.activitycenter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.event.TodayReadDataRequest;
import com.weltetia.app.reader.psersonalcenter.entity.UserTodayReadDataEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;

/**
 * On success, stores the data before binding, since bindData reads the field. On failure, shows
 * the no-network view, whose retry calls loadTodayReadData.
 */
class ShareDataCallback extends TodayReadDataRequest.TodayReadDataCallback {

    final TodayReadShareActivity activity;

    ShareDataCallback(TodayReadShareActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserTodayReadDataEntity.DataBean dataBean) {
        activity.dataBean = dataBean;
        activity.bindData();
    }

    @Override
    public void onFail(int type, String msg) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
