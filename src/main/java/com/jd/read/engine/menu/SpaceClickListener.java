/*
 * Pops every fragment off the reader activity's back stack when clicked.
 */
package com.jd.read.engine.menu;

import android.view.View;

class SpaceClickListener implements View.OnClickListener {
    final EpubMenuSpaceFragment fragment;

    SpaceClickListener(EpubMenuSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
    }
}
