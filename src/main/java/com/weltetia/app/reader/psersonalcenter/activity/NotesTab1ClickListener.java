package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesTab1ClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesTab1ClickListener(PersonalCenterNotesListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // This tab maps directly to color filter 1.
        activity.filterByColor(1);
    }
}
