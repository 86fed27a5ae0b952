/*
 * A click only asks the other-notes fragment to refresh its notes; the listener holds nothing
 * else.
 */
package com.jd.read.engine.menu;

import android.view.View;

class OtherNotesRefreshClickListener implements View.OnClickListener {
    private final ReaderOtherNotesFragment fragment;

    OtherNotesRefreshClickListener(ReaderOtherNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshNotes();
    }
}
