/*
 * Retry handler for the notes list's empty/error layout. It checks connectivity first and either
 * stays in the no-network state with a toast or switches to loading and reloads the notes.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NotesRetryListener implements EmptyLayout.OnErrorClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesRetryListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        // Offline, a toast is shown and the no-network state is kept, with no load attempted.
        if (!NetWorkUtils.isNetworkConnected(activity.getBaseContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getResources().getString(R.string.network_connect_error));
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }
        // The loading state is shown before loadNotes(false), whereas pull-to-refresh calls
        // loadNotes(true).
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        activity.loadNotes(false);
    }
}
