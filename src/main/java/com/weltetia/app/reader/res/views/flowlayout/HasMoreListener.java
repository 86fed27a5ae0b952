package com.weltetia.app.reader.res.views.flowlayout;

/**
 * Told once whether the tags need more than two rows. Implementers override either method;
 * onHasMore forwards to onHasMoreChanged.
 */
public interface HasMoreListener {

    default void onHasMore(boolean hasMore) {
        onHasMoreChanged(hasMore);
    }

    default void onHasMoreChanged(boolean hasMore) {
    }
}
