/*
 * Click handler that asks the host menu's listener to process a selected note with the arguments
 * "", -1, false and true.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    ClearSearchListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.processSelectedNote("", -1, false, true);
    }
}
