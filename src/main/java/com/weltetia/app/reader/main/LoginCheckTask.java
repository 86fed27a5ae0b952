/*
 * Delayed foreground task that starts an automatic login in the background when the current user
 * has no valid token.
 */
package com.weltetia.app.reader.main;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;

class LoginCheckTask implements Runnable {

    final BackgroundStateListener owner;

    LoginCheckTask(BackgroundStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With a valid token, nothing is sent.
        if (!UserManager.getInstance().hasValidToken()) {
            Router.executeBackground(new AutoLoginEvent());
        }
    }
}
