/*
 * Lets onUserActivity run refreshScreenTimeout on the main thread when called from another thread.
 */
package com.jd.app.reader.menu.support;

class ScreenTimeoutRunnable implements Runnable {

    final ScreenTimeoutManager owner;

    ScreenTimeoutRunnable(ScreenTimeoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshScreenTimeout();
    }
}
