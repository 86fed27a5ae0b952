/*
 * Back arrow on the editor; finishing leads to onStop, where any edits are saved.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
    final NoteBookCreateActivity activity;

    GoBackClickListener(NoteBookCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
