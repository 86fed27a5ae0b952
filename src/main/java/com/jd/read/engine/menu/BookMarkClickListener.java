/*
 * Puts the bookmark list into edit mode on click, and does nothing when the adapter is already in
 * edit mode.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookMarkClickListener implements View.OnClickListener {
    final EpubBookMarkFragment fragment;

    BookMarkClickListener(EpubBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.adapter.isEditMode()) {
            fragment.applyEditMode(true);
        }
    }
}
