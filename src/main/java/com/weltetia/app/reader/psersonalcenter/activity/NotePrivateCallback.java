/*
 * Reports the result of a request that changes a note's private setting to the detail activity.
 * Replies that arrive after the activity is destroyed are ignored.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.event.NoteAttributeParams;

class NotePrivateCallback extends NoteAttributeParams.NoteAttributeCallback {
    final PersonalCenterNoteDetailActivity activity;

    NotePrivateCallback(PersonalCenterNoteDetailActivity personalCenterNoteDetailActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = personalCenterNoteDetailActivity;
    }

    @Override
    public void onFail(int code, String msg) {
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        // The failure message is passed on so the activity can show why the change did not apply.
        this.activity.onPrivateResult(false, msg);
    }

    @Override
    public void onSuccess(Object result) {
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        // Success carries an empty message. The result object is not read.
        this.activity.onPrivateResult(true, "");
    }
}
