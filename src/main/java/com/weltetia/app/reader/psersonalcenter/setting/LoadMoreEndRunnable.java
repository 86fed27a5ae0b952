/*
 * Puts the auto-buy adapter into its end-of-data state when a load-more request finds no pages
 * left.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

class LoadMoreEndRunnable implements Runnable {

    final BuySettingLoadMoreListener parent;

    LoadMoreEndRunnable(BuySettingLoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Passes false as the adapter's end-state flag.
        parent.activity.adapter.loadMoreEnd(false);
    }
}
