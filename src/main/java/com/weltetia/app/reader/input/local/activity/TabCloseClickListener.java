/*
 * Finishes LocalFileInputTabActivity when the header close button is clicked, which leads to its
 * onDestroy posting ActivityDestroyEvent.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class TabCloseClickListener implements View.OnClickListener {
    final LocalFileInputTabActivity activity;
    TabCloseClickListener(LocalFileInputTabActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
