/*
 * Click listener for the payment view's pay button; it only forwards the click to the fragment's
 * buyBook.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final AudioDetailFragment fragment;

    BuyClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.buyBook();
    }
}
