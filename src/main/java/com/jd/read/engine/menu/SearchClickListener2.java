package com.jd.read.engine.menu;

import android.view.View;

/**
 * Sets the search fragment to view mode 0.
 */
class SearchClickListener2 implements View.OnClickListener {
    final MenuSearchFragment fragment;

    SearchClickListener2(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setViewMode(0);
    }
}
