package com.weltetia.app.reader.bookdetail.audio.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/*
 * Forward an Item's on click to the listener.
 */
class ItemClickForwarder implements BaseQuickAdapter.OnItemClickListener {
    /** The catalog view that owns this forwarder. */
    final AudioDetailCatalogView catalogView;
    /** Listener to call when the item is clicked. */
    final BaseQuickAdapter.OnItemClickListener listener;

    /**
     * Create the ItemClickForwarder with the owning catalogView and the
     * listener to be forwarded to when an item is clicked.
     *
     * @param catalogView The catalog view that owns this forwarder
     * @param listener Listener to call when the item is clicked
     */
    ItemClickForwarder(AudioDetailCatalogView catalogView,
                              BaseQuickAdapter.OnItemClickListener listener) {
        this.catalogView = catalogView;
        // Both fields are final, so the forwarder keeps the listener it was built with. To change
        // the listener, AudioDetailCatalogView installs a new forwarder.
        this.listener = listener;
    }

    /**
     * Forwards the click parameters to the listener unchanged.
     *
     * @param adapter adapter for audio chapters
     * @param view audio chapter view that was clicked
     * @param position the position of the selected chapter in the adapter
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onItemClick(adapter, view, position);
    }
}
