package com.jd.app.reader.bookstore.utils;

/**
 * Marks the data actions (and screens) that belong to the store.
 */
public interface BookStoreActionTag {
}
