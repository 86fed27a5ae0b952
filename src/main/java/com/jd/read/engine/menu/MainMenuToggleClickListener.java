/*
 * Click handler that pops the reader activity's whole back stack and then opens its drawer, so the
 * menus are cleared before the drawer is shown.
 */
package com.jd.read.engine.menu;

import android.view.View;

class MainMenuToggleClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainMenuToggleClickListener(EpubMenuMainFragment epubMenuMainFragment) {
        fragment = epubMenuMainFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
        fragment.readerActivity.setDrawerOpen(true);
    }
}
