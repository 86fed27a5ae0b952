/*
 * Carries a type 2 push message from JDMessageReceiver.openOfflineNotice through the login-state
 * check. On success it issues a background BookshelfCountEvent whose MainNavigationCallback reads
 * this object's message field, and on failure the chain stops silently.
 */
package com.jd.app.reader.push;

import android.app.Application;
import android.content.Context;

import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;

class MessageLoginCallback extends ExitLoginGetStateEvent.ExitLoginGetStateCallBack {
    final Context context;
    final JDMessageReceiver receiver;
    /**
     * Read later by MainNavigationCallback as the text of the KickOutEvent.
     */
    final String message;
    final int pushType;

    MessageLoginCallback(JDMessageReceiver receiver, Application application, Context context, int push_type, String message) {
        super(application);
        this.receiver = receiver;
        this.context = context;
        this.pushType = push_type;
        this.message = message;
    }

    @Override
    public void onSuccess(String data) {
        RouterEvent routerEvent = new BookshelfCountEvent();
        routerEvent.setCallBack(new MainNavigationCallback(this, (Application) this.context.getApplicationContext()));
        Router.executeBackground(routerEvent);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    }
}
