/*
 * On a successful promote-window request, shows the promotion dialog through PromoteDialogHelper
 * with the DialogAnimation style, unless the activity already has a promote window showing.
 */
package com.weltetia.app.reader.main.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.main.PromoteWindowEntity;
import com.weltetia.app.reader.main.R;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;

class PromoteDialogCallback extends PromoteWindowDataEvent.PromoteWindowCallback {

    final JdMainActivity activity;

    PromoteDialogCallback(JdMainActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PromoteWindowEntity entity) {
        // This check keeps a second promotion window from opening over the first; the delivered
        // entity is not read.
        if (activity.isPromoteWindowShowing()) {
            return;
        }
        PromoteDialogHelper.show(this.activity, R.style.DialogAnimation);
    }

    /**
     * Failures are silent.
     */
    @Override
    public void onFail(int errorCode, String reason) {
    }
}
