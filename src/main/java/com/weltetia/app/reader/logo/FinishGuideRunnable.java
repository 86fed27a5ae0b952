/*
 * Finishes the version guide activity when run, so closing the guide can be handed to anything
 * that accepts a Runnable.
 */
package com.weltetia.app.reader.logo;

class FinishGuideRunnable implements Runnable {
    final  VersionGuideActivity activity;

    FinishGuideRunnable(VersionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
