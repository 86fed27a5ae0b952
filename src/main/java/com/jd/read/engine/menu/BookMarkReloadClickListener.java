/*
 * Reloads the bookmark list on click by delegating to the bookmark fragment's reloadBookMarks; it
 * keeps no state of its own.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookMarkReloadClickListener implements android.view.View.OnClickListener {
    final EpubBookMarkFragment bookMarkFragment;

    BookMarkReloadClickListener(EpubBookMarkFragment fragment) {
        bookMarkFragment = fragment;
    }

    public void onClick(View view) {
        bookMarkFragment.reloadBookMarks();
    }
}
