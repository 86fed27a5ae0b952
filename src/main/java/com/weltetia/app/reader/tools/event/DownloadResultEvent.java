package com.weltetia.app.reader.tools.event;

/**
 * A team book download ended.
 */
public class DownloadResultEvent {
}
