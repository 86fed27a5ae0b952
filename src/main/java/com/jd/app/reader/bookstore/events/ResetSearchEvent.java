package com.jd.app.reader.bookstore.events;

/**
 * Asks the search screen to go back to its history page.
 */
public class ResetSearchEvent {
}
