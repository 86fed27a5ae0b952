/*
 * When a dialog is dismissed, releases the screen lock only if the main comics menu fragment is
 * absent, so an open menu keeps the screen locked.
 */
package com.jd.read.comics.ui;

import android.content.DialogInterface;

import com.jd.read.comics.menu.ComicsMenuMainFragment;

class MenuDismissFallbackListener implements DialogInterface.OnDismissListener {
    final JdBookComicsActivity activity;

    MenuDismissFallbackListener(JdBookComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.findFragment(ComicsMenuMainFragment.class.getName()) == null) {
            this.activity.setScreenLock(false);
        }
    }
}
