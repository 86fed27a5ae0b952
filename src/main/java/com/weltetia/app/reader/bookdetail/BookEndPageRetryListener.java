/*
 * Retry handler for the end page's empty layout: a click on the error view reloads both the book
 * detail and the similar-books list.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.views.EmptyLayout;

class BookEndPageRetryListener implements EmptyLayout.OnErrorClickListener {

    final BookEndPageActivity activity;

    BookEndPageRetryListener(BookEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.loadBookDetail();
        activity.loadSimilarBooks();
    }
}
