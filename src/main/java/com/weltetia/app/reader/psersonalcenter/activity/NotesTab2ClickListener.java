package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NotesTab2ClickListener implements View.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesTab2ClickListener(PersonalCenterNotesListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // This tab maps directly to color filter 2.
        activity.filterByColor(2);
    }
}
