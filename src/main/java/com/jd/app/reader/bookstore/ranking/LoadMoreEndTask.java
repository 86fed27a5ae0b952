/*
 * Deferred step that ends the book adapter's load-more state by calling loadMoreEnd(false); it
 * reaches the fragment through the load-more listener that posted it.
 */
package com.jd.app.reader.bookstore.ranking;

class LoadMoreEndTask implements Runnable {
    final RankingLoadMoreListener listener;

    LoadMoreEndTask(RankingLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.bookAdapter.loadMoreEnd(false);
    }
}
