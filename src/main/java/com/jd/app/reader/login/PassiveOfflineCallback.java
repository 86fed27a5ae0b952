package com.jd.app.reader.login;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;

/**
 * Runs after the logout state is fetched. It asks the router, in the background, how many books
 * are on the shelf and hands the count to a TableNavigateCallback, which closes the notice and
 * opens the main screen.
 */
class PassiveOfflineCallback extends ExitLoginGetStateEvent.ExitLoginGetStateCallBack {

    final PassiveOfflineNotificationActivity activity;

    PassiveOfflineCallback(PassiveOfflineNotificationActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        RouterEvent bsCountEvent = new BookshelfCountEvent();
        // The callback receives this object so that it can reach the notice activity, and the
        // activity as its LifecycleOwner.
        TableNavigateCallback callback = new TableNavigateCallback(this, activity);
        bsCountEvent.setCallBack(callback);
        Router.executeBackground(bsCountEvent);
    }

    /**
     * A failed state fetch does nothing, so the notice stays open.
     */
    @Override
    public void onFail(int code, String msg) {

    }

}
