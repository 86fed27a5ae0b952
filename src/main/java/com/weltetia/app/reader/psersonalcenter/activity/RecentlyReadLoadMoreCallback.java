/*
 * Handles the reply to a request for the next recently-read page: on success pull-to-refresh is
 * re-enabled and the items are appended through onRecordsLoaded(false, ...).
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.RecentlyReadListParams;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RecentlyReadLoadMoreCallback extends RecentlyReadListParams.Callback {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadLoadMoreCallback(PersonalCenterRecentlyReadListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalCenterRecentlyReadListResultEntity.DataBean dataBean) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        activity.swipeRefreshLayout.setEnabled(true);
        activity.onRecordsLoaded(false, dataBean.getItems());
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        // On failure only msg is shown as a toast, so refresh stays as it was and the adapter is
        // not told that the load failed.
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
