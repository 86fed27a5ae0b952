package com.weltetia.app.reader.tools.event;

/**
 * A new search hint was loaded for the store search box.
 */
public class SearchHintEvent {
}
