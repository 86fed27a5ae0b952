/*
 * Attached as the click listener for the header search button of LocalFileInputActivity and keeps
 * that activity.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final LocalFileInputActivity activity;
    SearchClickListener(LocalFileInputActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
