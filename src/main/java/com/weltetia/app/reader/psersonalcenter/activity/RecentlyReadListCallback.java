/*
 * Fills the recently-read list when a load returns. On success it resets the rows, stops the
 * refresh spinner and either hands over the records with paging totals or shows the empty view. On
 * failure it stops the spinner, clears rows only on page 1 and shows the no-network state.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.RecentlyReadListParams;
import com.weltetia.app.reader.res.views.EmptyLayout;

class RecentlyReadListCallback extends RecentlyReadListParams.Callback {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadListCallback(PersonalCenterRecentlyReadListActivity personalCenterRecentlyReadListActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = personalCenterRecentlyReadListActivity;
    }

    @Override
    public void onSuccess(PersonalCenterRecentlyReadListResultEntity.DataBean dataBean) {
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        // Rows are cleared on every success before the new records are handed over, whatever page
        // was requested.
        if (this.activity.getItems() != null) {
            this.activity.getItems().clear();
        }
        // The spinner is stopped before the data is checked, so it stops for both the filled and
        // the empty result.
        this.activity.swipeRefreshLayout.setRefreshing(false);
        // The data counts as present if the page has items or the total is above 0. For example,
        // an empty page with total 5 still takes this branch and passes an empty list.
        if ((dataBean.getItems() != null && dataBean.getItems().size() > 0) || dataBean.getTotal() > 0) {
            // The totals are set before updateTitleCount, so the title shows the new count.
            this.activity.setTotalPage(dataBean.getTotalPage());
            this.activity.setTotalCount(dataBean.getTotal());
            this.activity.updateTitleCount();
            // The true flag is passed to onRecordsLoaded along with the page's items.
            this.activity.onRecordsLoaded(true, dataBean.getItems());
            this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        } else {
            this.activity.showEmptyView();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
            // Rows are cleared only when the first page failed. A failure on a later page keeps
            // the rows already shown.
            if (this.activity.getPage() == 1 && this.activity.getItems() != null) {
                this.activity.getItems().clear();
            }
            this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }
}
