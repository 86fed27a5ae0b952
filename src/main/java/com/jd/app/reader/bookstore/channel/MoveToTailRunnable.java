/*
 * Reports a move with direction -1 for position, animates that row to the last unselected slot at
 * selected size + 3 + unselected size - 1, then rebinds every row.
 */
package com.jd.app.reader.bookstore.channel;

class MoveToTailRunnable implements Runnable {
    final ChannelEditorAdapter adapter;
    final int position;

    MoveToTailRunnable(ChannelEditorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.listener.onChannelMoved(-1, position);
        adapter.notifyItemMoved(position, adapter.selectedChannels.size() + 3 + adapter.unselectedChannels.size() - 1);
        adapter.notifyDataSetChanged();
    }
}
