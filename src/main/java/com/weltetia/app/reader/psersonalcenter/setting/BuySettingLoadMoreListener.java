/*
 * Runs when the adapter asks for more rows. It requests the next page while pages remain and
 * otherwise marks the list as ended.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import com.chad.library.adapter.base.BaseQuickAdapter;

class BuySettingLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final BuySettingActivity activity;

    BuySettingLoadMoreListener(BuySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // This assumes that activity.autoBuyList has been loaded, since it is dereferenced without
        // a check.
        int total = activity.autoBuyList.getData().getTotalPage();
        // For example, page 1 of 3 becomes page 2 and is requested; page 3 of 3 posts the end
        // state after 100 ms.
        if (activity.page < total) {
            activity.page++;

            activity.requestAutoBuyList(true);
        } else {
            activity.recyclerView.postDelayed(new LoadMoreEndRunnable(this), 100L);
        }
    }
}
