/*
 * Retry handler for the per-book notes empty layout. When offline, it toasts a connection error
 * and keeps the no-network state. When online, it switches the layout to loading and calls
 * loadNotes(false).
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NotesForBookRetryListener implements EmptyLayout.OnErrorClickListener {

    final PersonalCenterNotesListForBookActivity activity;

    NotesForBookRetryListener(PersonalCenterNotesListForBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getResources().getString(R.string.network_connect_error));
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        } else {
            // Loading is set before the request starts, so the layout shows progress while the
            // request runs.
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            activity.loadNotes(false);
        }
    }
}
