/*
 * Click listener that filters the notes list by color index 2 via filterByColor; the other color
 * listeners use 0, 1 and 3.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesGreenTabClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesGreenTabClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterByColor(2);
    }
}
