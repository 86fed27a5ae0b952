/*
 * Moves the fragment's ViewPager to the page of currentChannelId, using findChannelPosition to
 * turn the id into a page position.
 */
package com.jd.app.reader.bookstore;

class RestoreTabRunnable implements Runnable {
    final BookStoreFragment fragment;

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(fragment.findChannelPosition(fragment.currentChannelId));
    }

    RestoreTabRunnable(BookStoreFragment bookStoreFragment) {
        super();
        fragment = bookStoreFragment;
    }
}
