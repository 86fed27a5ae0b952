/*
 * Forwards each click to the reader activity's popAllBackStack, taking nothing from the clicked
 * view.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MenuAnimClickListener implements View.OnClickListener {

    final ComicsMenuAnimFragment menuFragment;

    MenuAnimClickListener(ComicsMenuAnimFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onClick(View v) {
        menuFragment.activity.popAllBackStack();
    }
}
