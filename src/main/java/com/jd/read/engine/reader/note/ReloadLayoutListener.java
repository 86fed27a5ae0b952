/*
 * Click handler that asks the host menu's listener to share the note and then hides the host menu.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class ReloadLayoutListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    ReloadLayoutListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.shareNote();
        host.hideMenu();
    }
}
