/*
 * Click listener that filters the notes list by color index 0 via filterByColor; the others use 1,
 * 2 and 3.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesRedTabClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesRedTabClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterByColor(0);
    }
}
