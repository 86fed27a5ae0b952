/*
 * Runnable posted by InitSdkAction to start push setup after a delay.
 */
package com.weltetia.app.reader.main;

class DelayedInitTask implements Runnable {

    final InitSdkAction owner;

    DelayedInitTask(InitSdkAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.initPush();
    }
}
