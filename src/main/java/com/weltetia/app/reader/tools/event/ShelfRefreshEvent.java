package com.weltetia.app.reader.tools.event;

/**
 * The bookshelf should reload its items.
 */
public class ShelfRefreshEvent {
}
