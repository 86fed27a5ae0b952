/*
 * Reports the result of a note-delete request to the detail activity. Both outcomes are dropped
 * once the activity has been destroyed, so no views are touched after teardown.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;

class NoteDeleteCallback extends DeleteNotesRequest.DeleteNotesCallback {
    final PersonalCenterNoteDetailActivity activity;

    NoteDeleteCallback(PersonalCenterNoteDetailActivity personalCenterNoteDetailActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = personalCenterNoteDetailActivity;
    }

    @Override
    public void onFail(int code, String msg) {
        // The reply can arrive after the user has left the screen, so the result is dropped in
        // that case.
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        this.activity.onDeleteResult(false, msg);
    }

    @Override
    public void onSuccess(Object result) {
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        // Success is reported with an empty message. Only failures carry the server's text.
        this.activity.onDeleteResult(true, "");
    }
}
