package com.weltetia.app.reader.bookshelf;

import androidx.recyclerview.widget.RecyclerView;

class ShelfScrollCallback implements com.anarchy.classify.a.d {
    final BookShelfFragment fragment;

    ShelfScrollCallback(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final RecyclerView recyclerView, final int i) {
        // State 0 disables moving, 1 and 2 enable it, and other values leave it unchanged.
        if (i == 0) {
            this.fragment.shelfAdapter.setMoveEnabled(false);
        }
        else if (i == 1) {
            this.fragment.shelfAdapter.setMoveEnabled(true);
        }
        else if (i == 2) {
            this.fragment.shelfAdapter.setMoveEnabled(true);
        }
    }

    @Override
    public void a(final boolean b) {
    }
}
