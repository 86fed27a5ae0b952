/*
 * Click listener that filters the notes list by color index 1 via filterByColor; the others use 0,
 * 2 and 3.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesYellowTabClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesYellowTabClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterByColor(1);
    }
}
