package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesBlueTabClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesBlueTabClickListener(PersonalCenterNotesListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // This tab maps directly to color filter 3.
        activity.filterByColor(3);
    }
}
