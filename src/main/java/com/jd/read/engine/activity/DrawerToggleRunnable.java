/*
 * Refreshes the edit menu's catalog with the given visible flag, but only if the start-side drawer
 * is open when the runnable runs; otherwise it does nothing.
 */
package com.jd.read.engine.activity;

import androidx.core.view.GravityCompat;

class DrawerToggleRunnable implements Runnable {
    final EngineReaderActivity activity;
    final boolean visible;

    DrawerToggleRunnable(EngineReaderActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.editMenu.refreshCatalog(visible);
        }
    }
}
