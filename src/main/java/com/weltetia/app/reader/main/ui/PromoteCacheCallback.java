/*
 * When the promote-window request succeeds, shows a PromoteWindowDialog built from the
 * application's cached PromoteWindowEntity and sets the global flag that marks the dialog as
 * shown.
 */
package com.weltetia.app.reader.main.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.main.PromoteWindowEntity;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;

class PromoteCacheCallback extends PromoteWindowDataEvent.PromoteWindowCallback {

    final JdMainActivity activity;

    PromoteCacheCallback(JdMainActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PromoteWindowEntity entity) {
        // The dialog is built from the cached entity, not from the one passed to onSuccess; with
        // no cache, nothing is shown and isShowPromoteDialog keeps its earlier value.
        PromoteWindowEntity cache = BaseApplication.getBaseApplication().getCache(PromoteWindowEntity.class);
        if (cache != null) {
            new PromoteWindowDialog(activity, cache).show();
            BaseApplication.isShowPromoteDialog = true;
        }
    }

    @Override
    public void onFail(int errorCode, String reason) {
    }
}
