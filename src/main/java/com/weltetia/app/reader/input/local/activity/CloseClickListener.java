/*
 * Finishes LocalFileInputActivity when its header close button is clicked.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LocalFileInputActivity activity;
    CloseClickListener(LocalFileInputActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
