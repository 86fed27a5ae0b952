/*
 * When the adapter asks for more rows, this calls the activity's reloadCurrentPage without any
 * check of its own.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MessageListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final PersonalCenterMessageListActivity activity;

    MessageListLoadMoreListener(PersonalCenterMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.reloadCurrentPage();
    }
}
