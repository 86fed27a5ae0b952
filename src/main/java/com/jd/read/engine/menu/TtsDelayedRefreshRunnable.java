/*
 * When run, closes the reader activity's drawer; the catalog item click listener posts it after a
 * delay.
 */
package com.jd.read.engine.menu;

class TtsDelayedRefreshRunnable implements Runnable {
    final CatalogItemClickListener owner;

    TtsDelayedRefreshRunnable(CatalogItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.readerActivity.setDrawerOpen(false);
    }
}
