/*
 * Runs later on the recycler view's queue to put the auto-buy adapter into its end-of-data state
 * once the last page has loaded.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

class LoadMoreCompleteRunnable implements Runnable {

    final AutoBuyListCallback parent;

    LoadMoreCompleteRunnable(AutoBuyListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Passes false as the adapter's end-state flag.
        parent.activity.adapter.loadMoreEnd(false);
    }
}
