package com.jd.app.reader.bookstore.events;

/**
 * Asks the search screen to hide the soft keyboard.
 */
public class HideKeyboardEvent {
}
