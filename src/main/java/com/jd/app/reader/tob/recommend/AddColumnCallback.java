/*
 * Receives the result of the column operation started by
 * RecommendColumnsActivity.recommendToColumn. On success it reloads the column list and posts a
 * ShelfRefreshEvent on the default EventBus; on failure it only shows a toast.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent;
import com.weltetia.app.reader.tools.event.ShelfRefreshEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class AddColumnCallback extends OperateRecommendColumnsEvent.OperateRecommendColumnsCallback {

    final RecommendColumnsActivity activity;

    AddColumnCallback(RecommendColumnsActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void data) {
        ToastUtils.showToast(activity.getApplication(), "");
        // Reloading goes through ColumnsCallback, which raises loadCount again, so onDestroy will
        // later post a book update event.
        activity.loadColumns();
        EventBus.getDefault().post(new ShelfRefreshEvent());
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(activity.getApplication(), "");
    }
}
