/*
 * A RecyclerView row holder for the channel editor that keeps a reference to its owning
 * ChannelEditorAdapter.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EditorViewHolder extends RecyclerView.ViewHolder {
    final ChannelEditorAdapter adapter;

    EditorViewHolder(ChannelEditorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
