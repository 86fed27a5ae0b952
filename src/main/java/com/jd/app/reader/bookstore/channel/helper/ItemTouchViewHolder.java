package com.jd.app.reader.bookstore.channel.helper;

/**
 * A view holder that can be dragged; told when the drag starts and ends.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
