package com.jd.app.reader.bookstore.audio;

class ApplyChannelRunnable implements Runnable {

    final BookAudioFragment fragment;

    ApplyChannelRunnable(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = fragment.indexOfChannel(fragment.currentChannelId);
        // An index of 0 resets the id to the first user channel, when there is one, so
        // currentChannelId matches page 0. This needs channelEntity to be loaded.
        if (index == 0 && fragment.channelEntity.getData().getUserChannel() != null
                && !fragment.channelEntity.getData().getUserChannel().isEmpty()) {
            fragment.currentChannelId = fragment.channelEntity.getData().getUserChannel().get(0);
        }
        fragment.viewPager.setCurrentItem(index);
        // Colors are applied after the page change so they follow the selected channel.
        fragment.applyChannelColors();
    }
}
