/*
 * Runs a deferred load-more for the audio list, reading the fragment's searchText when it runs
 * rather than when it was posted, and loading with false.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

/**
 * 延迟加载更多有声书。
 */
class AudioDelayedLoadMoreRunnable implements Runnable {

    final AudioLoadMoreListener parent;

    AudioDelayedLoadMoreRunnable(AudioLoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AudioLoadMoreListener loadMoreListener = parent;
        loadMoreListener.fragment.loadData(loadMoreListener.fragment.searchText, false);
    }
}
