/*
 * Click listener for the payment view's join-shelf button. It passes fromOpenReader as false, so a
 * successful add is not silent: it shows a toast and updates the shelf state.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

class AddShelfClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    AddShelfClickListener(BookComicsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.addToBookshelf(false);
    }
}
