/*
 * Passes every adapter move report (moveType and adapter position) unchanged to the activity's
 * scrollToSelectedChannel.
 */
package com.jd.app.reader.bookstore.channel;

/**
 * 选中区域变更。
 */
class ChannelMoveForwarder implements ChannelEditorAdapter.ChannelMoveListener {
    final BSChannelEditorActivity activity;

    ChannelMoveForwarder(BSChannelEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelMoved(int moveType, int position) {
        activity.scrollToSelectedChannel(moveType, position);
    }
}
