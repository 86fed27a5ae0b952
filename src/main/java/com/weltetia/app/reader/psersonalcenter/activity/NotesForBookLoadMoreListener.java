/*
 * Adapter load-more hook for the per-book notes list. It runs the activity's network check, then
 * calls requestData whatever the check returns.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class NotesForBookLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final PersonalCenterNotesListForBookActivity activity;

    NotesForBookLoadMoreListener(PersonalCenterNotesListForBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.checkNetwork();
        activity.requestData();
    }
}
