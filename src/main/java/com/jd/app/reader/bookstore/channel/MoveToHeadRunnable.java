/*
 * Reports a move with direction 1 for position to the adapter's listener, animates that row to the
 * last selected slot at selectedChannels.size()-1+2, then rebinds every row.
 */
package com.jd.app.reader.bookstore.channel;

class MoveToHeadRunnable implements Runnable {
    final ChannelEditorAdapter adapter;
    final int position;

    MoveToHeadRunnable(ChannelEditorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.listener.onChannelMoved(1, position);
        adapter.notifyItemMoved(position, adapter.selectedChannels.size() - 1 + 2);
        adapter.notifyDataSetChanged();
    }
}
