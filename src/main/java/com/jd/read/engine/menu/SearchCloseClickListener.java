/*
 * Closes the search fragment when the view it listens to is clicked.
 */
package com.jd.read.engine.menu;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final MenuSearchFragment fragment;

    SearchCloseClickListener(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeFragment();
    }
}
