/*
 * Attached as the click listener for the title view of LocalFileInputActivity and keeps that
 * activity.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final LocalFileInputActivity activity;
    TitleClickListener(LocalFileInputActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
