/*
 * Runnable that finishes the SchemeFilterActivity it holds when run, posted there as a delayed
 * task.
 */
package com.weltetia.app.reader.router.outsidetask;

class FinishActivityRunnable implements Runnable {
    final SchemeFilterActivity activity;

    FinishActivityRunnable(SchemeFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
