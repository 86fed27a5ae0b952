/*
 * Keeps the drawer locked closed whenever it closes, so the user cannot swipe it open and only
 * code can open it. While the drawer is open, the lock mode is reset to undefined, letting the
 * user close it.
 */
package com.jd.read.comics.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerLockListener implements DrawerLayout.DrawerListener {
    final JdBookComicsActivity activity;

    DrawerLockListener(JdBookComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerOpened(View view) {
        this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
