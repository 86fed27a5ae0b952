/*
 * Runnable, posted after info loading, that reaches the activity through the load callback and
 * refreshes the drawer catalog with true.
 */
package com.jd.read.comics.ui;

class DelayedMenuRefresh implements Runnable {
    final ComicsInfoLoadCallback callback;

    DelayedMenuRefresh(ComicsInfoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.drawerController.refreshCatalog(true);
    }
}
