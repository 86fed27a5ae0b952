/*
 * Opens the share dialog for the owning activity with a new ShareEntity whose fields are not set
 * here. The listener passed in is a ShareResultCallback that keeps a reference to this listener.
 */
package com.jd.app.reader;

import android.view.View;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;

class ShareClickListener implements View.OnClickListener {

    final TestActivity activity;

    ShareClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareEntity entity = new ShareEntity();
        ShareHelper.showShareDialog(activity, entity, new ShareResultCallback(this));
    }
}
