package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesTab3ClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesTab3ClickListener(PersonalCenterNotesListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // This tab maps directly to color filter 3.
        activity.filterByColor(3);
    }
}
