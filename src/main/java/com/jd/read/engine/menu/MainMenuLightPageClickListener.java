/*
 * Click handler that asks the main menu fragment to show the EpubMenuLightFragment submenu; the
 * clicked view is not used.
 */
package com.jd.read.engine.menu;

import android.view.View;

class MainMenuLightPageClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainMenuLightPageClickListener(EpubMenuMainFragment epubMenuMainFragment) {
        fragment = epubMenuMainFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSubMenu(EpubMenuLightFragment.class);
    }
}
