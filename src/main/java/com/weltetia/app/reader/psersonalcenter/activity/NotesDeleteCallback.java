/*
 * Callback for a note delete request, bound to a LifecycleOwner. It reports the outcome through
 * showDeleteResult and, on success, removes the deleted notes from the list.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;

class NotesDeleteCallback extends DeleteNotesRequest.ResultCallback {
    final PersonalCenterNotesListActivity activity;

    NotesDeleteCallback(PersonalCenterNotesListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onFail(int code, String msg) {
        // A result arriving while the activity is finishing or destroyed is dropped, so no UI is
        // touched.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.showDeleteResult(false, msg);
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // The success message is shown first, then removeDeletedNotes updates the list.
        activity.showDeleteResult(true, "");
        activity.removeDeletedNotes();
    }
}
