/*
 * Click listener on the payment view's cart button. Each tap goes to addToShoppingCart, which
 * chooses between a toast, a request or the login screen.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

class AddCartClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    AddCartClickListener(BookComicsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.addToShoppingCart();
    }
}
