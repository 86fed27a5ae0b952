/*
 * Click handler in the font menu that pops the reader activity's whole back stack, then shows the
 * spacing fragment using its class name as the tag.
 */
package com.jd.read.engine.menu;

import android.view.View;

/**
 * Switches from the font menu to the spacing menu.
 */
class FontToSpaceClickListener implements View.OnClickListener {

    final EpubMenuFontFragment fragment;

    FontToSpaceClickListener(EpubMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
        fragment.readerActivity.showFragment(EpubMenuSpaceFragment.class, EpubMenuSpaceFragment.class.getName(), true);
    }
}
