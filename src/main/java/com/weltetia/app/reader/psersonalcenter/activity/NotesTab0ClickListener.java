package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesTab0ClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesTab0ClickListener(PersonalCenterNotesListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // This tab maps directly to color filter 0.
        activity.filterByColor(0);
    }
}
