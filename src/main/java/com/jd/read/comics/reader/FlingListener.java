/*
 * Switches the zoom adapter into cache-only auto-load when a fling's vertical speed exceeds 12500
 * in either direction. Returning false leaves the fling itself to RecyclerView.
 */
package com.jd.read.comics.reader;

import androidx.recyclerview.widget.RecyclerView;

class FlingListener extends RecyclerView.OnFlingListener {
    final ComicsReader owner;

    FlingListener(ComicsReader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (owner.zoomAdapter != null && Math.abs(velocityY) > 12500) {
            owner.zoomAdapter.setAutoLoadEnabled(true);
        }
        return false;
    }
}
