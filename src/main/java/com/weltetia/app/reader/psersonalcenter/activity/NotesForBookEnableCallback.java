/*
 * Handles a per-book notes result for PersonalCenterNotesListForBookActivity. On success, it
 * re-enables pull-to-refresh and hands the items to onNotesLoaded. On failure, it toasts the
 * server message.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.event.NotesForBookRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NotesForBookEnableCallback extends NotesForBookRequest.NotesCallback {

    final PersonalCenterNotesListForBookActivity activity;

    NotesForBookEnableCallback(PersonalCenterNotesListForBookActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalCenterNotesListForBooksResultEntity.DataBean notesListResultEntity) {
        // A result can arrive after the activity is finishing or destroyed. Both paths do nothing
        // in that case.
        if (!activity.isDestroyedOrFinishing()) {
            activity.swipeRefreshLayout.setEnabled(true);
            // This passes false, whereas NotesForBookListCallback clears the list and passes true.
            activity.onNotesLoaded(false, notesListResultEntity.getItems());
        }
    }

    @Override
    public void onFail(int errCode, String message) {
        if (!activity.isDestroyedOrFinishing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), message);

        }
    }
}
