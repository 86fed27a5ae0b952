/*
 * Long-press handler on the note detail page that copies the comment text through the activity;
 * returning true consumes the press, so no click follows.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NoteDetailLongClickListener implements View.OnLongClickListener {
    final PersonalCenterNoteDetailActivity activity;

    NoteDetailLongClickListener(PersonalCenterNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String content = activity.commentText.getText().toString();
        activity.copyToClipboard(content);
        return true;
    }
}
