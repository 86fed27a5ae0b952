/*
 * Tracks whether the system navigation bar is shown. It stores the result in the fragment's
 * navigationBarVisible field and passes it on to the classify view when that view exists.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

class NavigationVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final BookShelfFragment fragment;

    NavigationVisibilityListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(final int visibility) {
        // The bar counts as visible when the hide-navigation bit is clear.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0x0) {
            this.fragment.navigationBarVisible = true;
        }
        else {
            this.fragment.navigationBarVisible = false;
        }
        // The field is updated even when there is no classify view yet.
        if (this.fragment.classifyView != null) {
            this.fragment.classifyView.setNavigationBarVisible(this.fragment.navigationBarVisible);
        }
    }
}
