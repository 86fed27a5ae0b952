/*
 * Click handler that has the host menu's listener copy the note text and then hides the host menu.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    ClearSelectionListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.copyNoteText();
        host.hideMenu();
    }
}
