/*
 * Completes the type 2 push chain started by MessageLoginCallback once the bookshelf count
 * arrives, choosing between posting a KickOutEvent and opening the main screen on a tab picked
 * from the count; a failed request does nothing.
 */
package com.jd.app.reader.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.KickOutEvent;
import com.weltetia.app.reader.tools.util.ActivityStack;

import org.greenrobot.eventbus.EventBus;

class MainNavigationCallback extends BookshelfCountEvent.BookshelfCountCallBack {
    final MessageLoginCallback loginCallback;

    MainNavigationCallback(MessageLoginCallback loginCallback, Application application) {
        super(application);
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(Long data) {
        // A logged-in user gets a KickOutEvent carrying the push message (the main screen shows it and
        // signs out). Otherwise the main screen is opened from the top activity.
        if (UserManager.getInstance().isLogin()) {
            EventBus.getDefault().post(new KickOutEvent(this.loginCallback.message));
        } else {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            // With no activity on the stack, nothing is opened.
            if (topActivity != null) {
                // The Long is unboxed here, so the count must be non-null. Zero or fewer books
                // select tab 1 and any positive count selects tab 0; for example, 0 gives 1 and 5
                // gives 0.
                int tableIndex = data <= 0 ? 1 : 0;
                Bundle bundle = new Bundle();
                bundle.putInt("tableIndex", tableIndex);
                ActivityRouter.startActivityWithBundle(topActivity, ActivityTag.JD_MAIN_ACTIVITY, bundle);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    }
}
