/*
 * Handles the login-state reply for EmptyActivity. Success starts a background bookshelf count
 * request whose LoginRedirectCallback continues the chain, and failure simply finishes the
 * activity.
 */
package com.jd.app.reader.push;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;

class EmptyActivityLoginCallback extends ExitLoginGetStateEvent.ExitLoginGetStateCallBack {
    final EmptyActivity activity;

    EmptyActivityLoginCallback(EmptyActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        RouterEvent routerEvent = new BookshelfCountEvent();
        // The returned string is not examined; only the fact that the check succeeded moves the
        // chain on.
        routerEvent.setCallBack(new LoginRedirectCallback(this, activity));
        Router.executeBackground(routerEvent);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        activity.finish();
    }
}
