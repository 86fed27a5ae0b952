package com.jd.app.reader.bookstore.search;

/**
 * Asks the history fragment, if present, to fetch the recommended search keywords.
 */
class SearchResultRefresher implements Runnable {

    private final SearchActivity activity;

    SearchResultRefresher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the history fragment does not exist yet, nothing is fetched.
        if (activity.historyFragment != null) {
            activity.historyFragment.fetchSearchRecommend();
        }
    }
}
