/*
 * Router.executeOnMain posts this on a main-looper Handler, so BaseDataAction.start and doAction
 * run on the main thread.
 */
package com.weltetia.app.reader.router.data;

final class ActionMainRunnable implements Runnable {
    final Object action;
    final RouterEvent event;

    ActionMainRunnable(Object action,RouterEvent event) {
        this.action = action;
        this.event = event;
    }

    public void run() {
        ((BaseDataAction)action).start(event);
    }

}
