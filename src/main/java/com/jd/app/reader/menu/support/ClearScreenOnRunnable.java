/*
 * Posted with the keep-awake delay; when it runs it clears FLAG_KEEP_SCREEN_ON, so the system
 * screen timeout applies again.
 */
package com.jd.app.reader.menu.support;

class ClearScreenOnRunnable implements Runnable {

    final ScreenTimeoutManager owner;

    ClearScreenOnRunnable(ScreenTimeoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.allowScreenOff();
    }
}
