/*
 * Last step of opening a single book from an id list. When the ebook info request succeeds, the
 * RouteResult's activity tag and bundle are used to start that activity from the host's activity.
 */
package com.weltetia.app.reader.router.jump;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

/**
 * EbookInfo数据返回后用其打开对应Activity的回调
 */
class ActivityOpenCallback extends EbookInfoRequest.OpenBookCallback {
    /**
     * Kept only so that onSuccess can reach host.activity.
     */
    final BookIdListOpenCallback host;

    ActivityOpenCallback(BookIdListOpenCallback host, LifecycleOwner owner) {
        super(owner);
        this.host = host;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // Uses the host's activity, not the lifecycle owner, to start the screen.
        ActivityRouter.startActivityWithBundle(
                host.activity,
                result.getActivityTag(),
                result.getBundle()
        );
    }

    @Override
    public void onFail(int code, String message) {
    }
}
