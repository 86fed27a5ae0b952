/*
 * Empty marker event posted on EventBus after a book opens.
 */
package com.weltetia.app.reader.bookshelf;

public class ShelfRefreshEvent {
}
