/*
 * Click handler that opens MenuWriteNoteFragment. It packs the listener's note content text and
 * comment, plus whether the note is public, into a Bundle under the fragment's three keys. It then
 * asks the host activity to show the fragment with the flag true.
 */
package com.jd.read.engine.reader.note;

import android.os.Bundle;
import android.view.View;

import com.jd.read.engine.menu.MenuWriteNoteFragment;

class WriteNoteWithPermissionListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    WriteNoteWithPermissionListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("write_note_select_tag", host.listener.getNoteContentText());
        args.putString("write_note_comments_tag", host.listener.getNoteComment());
        args.putBoolean("write_note_permission_tag", host.listener.isPublicNote());
        host.activity.showFragment(MenuWriteNoteFragment.class, MenuWriteNoteFragment.class.getName(), true, args);
    }
}
