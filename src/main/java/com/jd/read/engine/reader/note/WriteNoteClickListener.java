/*
 * Closes the comment popup and opens the write-note fragment through the activity. A bundle under
 * fixed keys carries the privacy checkbox state, the note's quoted text and its current comment.
 */
package com.jd.read.engine.reader.note;

import android.os.Bundle;
import android.view.View;

import com.jd.read.engine.menu.MenuWriteNoteFragment;

class WriteNoteClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    WriteNoteClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.hideComment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("write_note_permission_tag", menu.permissionCheckBox.isChecked());
        bundle.putString("write_note_select_tag", menu.listener.getNoteContentText());
        bundle.putString("write_note_comments_tag", menu.listener.getNoteComment());
        menu.activity.showFragment(MenuWriteNoteFragment.class, MenuWriteNoteFragment.class.getName(), true, bundle);
    }
}
