/*
 * Moves the view pager to the page of the fragment's current channel id.
 */
package com.jd.app.reader.bookstore.audio;

class SelectChannelRunnable implements Runnable {

    final BookAudioFragment fragment;

    SelectChannelRunnable(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(fragment.indexOfChannel(fragment.currentChannelId));
    }
}
