/*
 * Click listener for the join-shelf button; it calls addToShelf with false, so the
 * already-on-shelf toast can appear.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

class ShelfAddClickListener implements View.OnClickListener {
    final AudioDetailFragment fragment;

    ShelfAddClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addToShelf(false);
    }
}
