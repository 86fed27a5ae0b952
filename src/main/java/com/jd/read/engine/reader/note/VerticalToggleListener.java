/*
 * Click handler that toggles the host's dictionary panel. A visible panel is reported to the
 * listener as disabled; otherwise it is reported as enabled only when showDictionaryPanel returns
 * true. The first argument is always true here.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class VerticalToggleListener implements View.OnClickListener {

    final ReaderNoteMenu host;

    VerticalToggleListener(ReaderNoteMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.dictLayout.getVisibility() == View.VISIBLE) {
            host.listener.setDictEnabled(true, false);
        } else {
            if (host.showDictionaryPanel()) {
                host.listener.setDictEnabled(true, true);
            }
        }
    }
}
