package com.weltetia.app.reader.tools.event;

/**
 * The download state of a shelf book changed.
 */
public class BookDownloadUpdateEvent {
}
