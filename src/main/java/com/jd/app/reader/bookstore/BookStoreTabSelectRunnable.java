package com.jd.app.reader.bookstore;

class BookStoreTabSelectRunnable implements Runnable {

    final BookStoreFragment fragment;

    BookStoreTabSelectRunnable(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Position 0 also resets currentChannelId to the first user channel, when there is one, so the
        // id matches the selected page.
        int position = fragment.findChannelPosition(fragment.currentChannelId);
        if (position == 0 && fragment.channelEntity.getData().getUserChannel() != null
                && !fragment.channelEntity.getData().getUserChannel().isEmpty()) {
            fragment.currentChannelId = fragment.channelEntity.getData().getUserChannel().get(0);
        }
        fragment.viewPager.setCurrentItem(position);
        fragment.applyChannelColors();
    }
}
