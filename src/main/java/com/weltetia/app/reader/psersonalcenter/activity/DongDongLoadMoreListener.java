package com.weltetia.app.reader.psersonalcenter.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Loads the next page of the order list when the adapter asks for more rows.
 */
class DongDongLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final PersonalDongDongActivity activity;

    DongDongLoadMoreListener(PersonalDongDongActivity personalDongDongActivity) {
        this.activity = personalDongDongActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public void onLoadMoreRequested() {
        // The page counter is moved forward before the load, so loadOrders sees the new page. The
        // false flag marks this as an appending load rather than a refresh.
        this.activity.page++;
        this.activity.loadOrders(false);
    }
}
