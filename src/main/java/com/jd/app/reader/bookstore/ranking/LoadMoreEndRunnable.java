/*
 * Tells the book adapter that no more pages follow, passing false to loadMoreEnd.
 */
package com.jd.app.reader.bookstore.ranking;

class LoadMoreEndRunnable implements Runnable {
    final BookListCallback callback;

    LoadMoreEndRunnable(BookListCallback callback){
        this.callback =callback;
    }


    @Override
    public void run() {
        this.callback.fragment.bookAdapter.loadMoreEnd(false);
    }
}
