/*
 * A pull-to-refresh gesture starts a message fetch with fetchMessages(true, false), and the
 * activity decides what the two flags select.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MessageListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalCenterMessageListActivity activity;

    MessageListRefreshListener(PersonalCenterMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchMessages(true, false);
    }
}
