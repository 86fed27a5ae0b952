/*
 * Long-press handler for a selected-channel row that passes the row's holder to the adapter's
 * touchHelper to start a drag, and returns true so the press is consumed.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;

class ChannelItemLongClickListener implements View.OnLongClickListener {
    final ChannelEditorAdapter adapter;
    final ChannelEditorAdapter.SelectedChannelViewHolder holder;

    ChannelItemLongClickListener(ChannelEditorAdapter adapter, ChannelEditorAdapter.SelectedChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.touchHelper.startDrag(holder);
        return true;
    }
}
