/*
 * Pull-to-refresh handler for the notes list that reloads only when the activity reports a network
 * connection.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NotesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalCenterNotesListActivity activity;

    NotesRefreshListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.checkNetwork()) {
            activity.loadNotes(true);
            return;
        }
        // With no network no load starts, so the spinner must be stopped here or it would keep
        // spinning.
        activity.refreshLayout.setRefreshing(false);
    }
}
