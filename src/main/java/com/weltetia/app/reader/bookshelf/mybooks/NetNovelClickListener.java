/*
 * Holds a NetNovelFragment as a View click listener; its onClick is empty, so clicks have no
 * effect.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

/**
 * the control click listener
 */
class NetNovelClickListener implements View.OnClickListener {

    final NetNovelFragment fragment;

    NetNovelClickListener(NetNovelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
