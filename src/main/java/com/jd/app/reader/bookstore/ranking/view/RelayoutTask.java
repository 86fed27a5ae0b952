/*
 * Posted by ShowMoreCheckedListener to request a fresh layout of the inner tag flow layout after
 * its max lines change.
 */
package com.jd.app.reader.bookstore.ranking.view;

class RelayoutTask implements Runnable {
    final ShowMoreCheckedListener owner;

    RelayoutTask(ShowMoreCheckedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.flowLayout.tagFlowLayout.requestLayout();
    }
}
