/*
 * Click listener that filters the notes list by color index 3 via filterByColor; the red, yellow
 * and green listeners use 0, 1 and 2.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesBlueTabClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesBlueTabClickListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterByColor(3);
    }
}
