/*
 * Keeps the activity's drawer lock in step with the drawer. Once the drawer opens, the lock mode
 * returns to undefined. Once it closes, the drawer is locked closed and the activity leaves edit
 * mode. Slide and state-change events are ignored.
 */
package com.jd.read.engine.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final EngineReaderActivity activity;

    DrawerStateListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // In locked-closed mode the user cannot swipe the drawer open, though code can still open
        // it.
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer leaves edit mode after the lock is set.
        activity.setEditMode(false, null);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
