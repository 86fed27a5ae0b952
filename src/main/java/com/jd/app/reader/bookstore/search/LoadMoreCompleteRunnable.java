/*
 * Posted by SearchResultCallback to end the result list's load-more, calling the adapter's
 * loadMoreEnd with no argument.
 */
package com.jd.app.reader.bookstore.search;

class LoadMoreCompleteRunnable implements Runnable {
    LoadMoreCompleteRunnable(SearchResultCallback callback) {
        this.callback = callback;
    }

    final SearchResultCallback callback;

    @Override
    public void run() {
        callback.fragment.bookListAdapter.loadMoreEnd();
    }
}
