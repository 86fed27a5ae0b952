/*
 * Click handler that forwards every tap to the fragment's addToCart, whichever view was clicked.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

class AddToCartClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    AddToCartClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.addToCart();
    }
}
