/*
 * Hides the reader menu once SystemUiVisibilityListener's delay has passed, unless the activity
 * has a refresh pending at run time; in that case it does nothing.
 */
package com.jd.read.engine.activity;

class HideSystemUiRunnable implements Runnable {
    final SystemUiVisibilityListener parent;

    HideSystemUiRunnable(SystemUiVisibilityListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.pendingRefresh) {
            return;
        }

        parent.activity.setMenuVisible(false);
    }
}
