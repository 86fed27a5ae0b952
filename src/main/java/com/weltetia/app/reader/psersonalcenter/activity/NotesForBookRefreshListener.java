/*
 * Pull-to-refresh handler. With a network, it reloads notes through loadNotes(true). Without one,
 * it stops the spinner at once, because no request is made whose result could stop it.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NotesForBookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PersonalCenterNotesListForBookActivity activity;

    NotesForBookRefreshListener(PersonalCenterNotesListForBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.checkNetwork()) {
            activity.loadNotes(true);
        } else {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
