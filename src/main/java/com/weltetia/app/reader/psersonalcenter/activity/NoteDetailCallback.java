/*
 * Fills the note detail screen when a note-detail request returns. On success it hides the loading
 * or empty state, stores the data and binds it to the views. It shows the private and delete
 * actions only for the user's own note when it has a non-zero id. On failure it shows the
 * no-network state.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNoteDetailResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.NoteDetailRequest;
import com.weltetia.app.reader.res.views.EmptyLayout;

class NoteDetailCallback extends NoteDetailRequest.DetailCallback {
    final PersonalCenterNoteDetailActivity activity;

    NoteDetailCallback(PersonalCenterNoteDetailActivity personalCenterNoteDetailActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = personalCenterNoteDetailActivity;
    }

    @Override
    public void onSuccess(PersonalCenterNoteDetailResultEntity.DataBean dataBean) {
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        // The empty layout is hidden before binding, so the content is visible even when dataBean
        // is null.
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        // The data is stored before binding. Other code, such as the bookmark lookup, reads it
        // back through getNoteData.
        this.activity.setNoteData(dataBean);
        this.activity.bindNoteData(dataBean);
        this.activity.updateRightVisibility(dataBean);
        // A note id of 0 is treated as no saved note, so the private and delete actions stay
        // hidden. They also stay hidden when viewing someone else's note.
        if (dataBean != null && dataBean.getNoteId() != 0 && !this.activity.isOtherNote) {
            this.activity.privateText.setVisibility(View.VISIBLE);
            this.activity.deleteText.setVisibility(View.VISIBLE);
        }
        // This runs even when dataBean is null, but not for someone else's note.
        if (!this.activity.isOtherNote) {
            this.activity.updatePrivateVisibility();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (this.activity.isActivityDestroyed()) {
            return;
        }
        // Any failure code is shown as the no-network state, and the message is not displayed.
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
