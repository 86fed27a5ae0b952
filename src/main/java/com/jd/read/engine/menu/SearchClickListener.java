package com.jd.read.engine.menu;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MenuSearchFragment fragment;

    SearchClickListener(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes only this search fragment.
        fragment.closeFragment();
    }
}
