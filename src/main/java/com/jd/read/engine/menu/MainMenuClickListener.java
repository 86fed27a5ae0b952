/*
 * Click handler that asks the reader activity to confirm adding the book to the shelf or exiting,
 * through confirmAddShelfOrExit.
 */
package com.jd.read.engine.menu;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainMenuClickListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.confirmAddShelfOrExit();
    }
}
