/*
 * Task that, when run, asks the tag flow layout inside the listener's MyTagFlowLayout to lay
 * itself out again.
 */
package com.jd.app.reader.bookstore.sort.view;

class LayoutRequestRunnable implements Runnable {

    final ShowMoreStateListener owner;

    LayoutRequestRunnable(ShowMoreStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.layout.flowLayout.requestLayout();
    }
}
