/*
 * Router.executeBackground hands this to the shared Router thread pool, so BaseDataAction.start
 * and doAction run off the main thread.
 */
package com.weltetia.app.reader.router.data;

final class ActionStartRunnable implements Runnable {
    final Object action;
    final RouterEvent event;

    ActionStartRunnable(Object action,RouterEvent event) {
        this.action = action;
        this.event = event;
    }

    public void run() {
        ((BaseDataAction)action).start(event);
    }
}
