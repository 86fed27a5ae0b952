/*
 * Receives scroll callbacks for the shelf list and uses the scroll state to turn moving in the
 * fragment's shelf adapter on or off; the boolean variant has an empty body.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.recyclerview.widget.RecyclerView;

class ShelfScrollCallback implements com.anarchy.classify.a.d {
    final BookShelfFragment fragment;

    ShelfScrollCallback(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final RecyclerView recyclerView, final int state) {
        // Idle disables moving, dragging and settling enable it, and other values leave it
        // unchanged.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.shelfAdapter.setMoveEnabled(false);
        }
        else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            this.fragment.shelfAdapter.setMoveEnabled(true);
        }
        else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            this.fragment.shelfAdapter.setMoveEnabled(true);
        }
    }

    /**
     * The boolean argument is ignored, so this call changes nothing.
     */
    @Override
    public void a(final boolean atTop) {
    }
}
