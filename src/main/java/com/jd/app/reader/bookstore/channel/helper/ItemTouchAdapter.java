package com.jd.app.reader.bookstore.channel.helper;

/**
 * An adapter whose items can be dragged to a new position.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
