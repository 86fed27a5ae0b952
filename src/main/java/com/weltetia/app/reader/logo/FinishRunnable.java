/*
 * Finishes the given JdLogoActivity when run, packaging the close as a Runnable task.
 */
package com.weltetia.app.reader.logo;

class FinishRunnable implements Runnable {
    final  JdLogoActivity activity;

    FinishRunnable(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
