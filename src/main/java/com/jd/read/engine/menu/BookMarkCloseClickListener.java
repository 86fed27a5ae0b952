/*
 * Leaves bookmark edit mode when the close control is clicked, by calling applyEditMode(false) on
 * the bookmark fragment.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookMarkCloseClickListener implements android.view.View.OnClickListener {
    final EpubBookMarkFragment bookMarkFragment;

    BookMarkCloseClickListener(EpubBookMarkFragment fragment) {
        bookMarkFragment = fragment;
    }

    public void onClick(View view) {
        bookMarkFragment.applyEditMode(false);
    }
}
