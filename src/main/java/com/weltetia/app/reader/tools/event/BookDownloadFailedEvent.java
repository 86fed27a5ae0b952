package com.weltetia.app.reader.tools.event;

/**
 * A book download failed.
 */
public class BookDownloadFailedEvent {
}
