/*
 * Runnable that, when run, asks the held JdMainActivity to start enterprise access if it is ready.
 */
package com.weltetia.app.reader.main.ui;

class ActivityRefreshTask implements Runnable {

    final JdMainActivity activity;

    ActivityRefreshTask(JdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startEnterpriseAccessIfReady();
    }
}
