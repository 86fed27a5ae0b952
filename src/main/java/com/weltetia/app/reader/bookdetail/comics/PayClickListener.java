/*
 * Pay-button listener. It calls payForChapter with no chapter, so only a book with buy type 2
 * reaches a payment screen from here.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    PayClickListener(BookComicsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.payForChapter(null);
    }
}
