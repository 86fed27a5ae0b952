/*
 * Click handler that opens MenuWriteNoteFragment. It packs the listener's note content text and
 * comment into a Bundle under the fragment's two keys, then asks the host activity to show the
 * fragment with the flag true.
 */
package com.jd.read.engine.reader.note;

import android.os.Bundle;
import android.view.View;

import com.jd.read.engine.menu.MenuWriteNoteFragment;

class WriteNoteListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    WriteNoteListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("write_note_select_tag", host.listener.getNoteContentText());
        args.putString("write_note_comments_tag", host.listener.getNoteComment());
        host.activity.showFragment(MenuWriteNoteFragment.class, MenuWriteNoteFragment.class.getName(), true, args);
    }
}
