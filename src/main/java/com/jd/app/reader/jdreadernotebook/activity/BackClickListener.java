/*
 * Back button for the notebook list: starts a notebook sync and then closes the screen.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NoteBookListActivity activity;

    BackClickListener(NoteBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.notifyClosed();
        activity.finish();
    }
}
