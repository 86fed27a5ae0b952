/*
 * Click handler that closes the reader's menus by popping the reader activity's whole back stack.
 * Nothing else changes.
 */
package com.jd.read.engine.menu;

import android.view.View;

class MainMenuCloseClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainMenuCloseClickListener(EpubMenuMainFragment epubMenuMainFragment) {
        fragment = epubMenuMainFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
    }
}
