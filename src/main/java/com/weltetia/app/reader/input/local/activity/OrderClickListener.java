/*
 * Attached as the click listener for the header order button of LocalFileInputActivity and keeps a
 * reference to that activity.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class OrderClickListener implements View.OnClickListener {
    final LocalFileInputActivity activity;
    OrderClickListener(LocalFileInputActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
