/*
 * Hands a finished result list to the search fragment reached through the owning
 * SearchDelayedRunnable, so the display step can be posted on its own.
 */
package com.jd.read.engine.menu;

import java.util.ArrayList;

class SearchResultRunnable implements Runnable {
    final SearchDelayedRunnable owner;
    final ArrayList list;

    SearchResultRunnable(SearchDelayedRunnable owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.searchFragment.showResults(list);
    }
}
