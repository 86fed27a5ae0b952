/*
 * Click handler that sends a click to the host menu's listener as a note deletion, without calling
 * hideMenu itself.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class FontSizeListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    FontSizeListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.deleteNote();
    }
}
