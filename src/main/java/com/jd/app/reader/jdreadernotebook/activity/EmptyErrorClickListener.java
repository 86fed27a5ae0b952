/*
 * Retry action on the list's error view; it reloads the notebook list.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

class EmptyErrorClickListener implements EmptyLayout.OnErrorClickListener {
    final NoteBookListActivity activity;

    EmptyErrorClickListener(NoteBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.loadNoteBooks();
    }
}
