/*
 * Click handler that asks the main menu fragment to show the EpubMenuPageFragment submenu; the
 * clicked view is ignored.
 */
package com.jd.read.engine.menu;

import android.view.View;

class MainMenuPageClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainMenuPageClickListener(EpubMenuMainFragment epubMenuMainFragment) {
        fragment = epubMenuMainFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSubMenu(EpubMenuPageFragment.class);
    }
}
