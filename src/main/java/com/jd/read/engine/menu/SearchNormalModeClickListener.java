package com.jd.read.engine.menu;

import android.view.View;

/**
 * Sets the search fragment to view mode 0 (stateNormal).
 */
class SearchNormalModeClickListener implements View.OnClickListener {
    final MenuSearchFragment fragment;

    SearchNormalModeClickListener(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setViewMode(0);
    }
}
