package com.weltetia.app.reader.tools.event;

/**
 * A download the reader waits for has finished.
 */
public class DownloadFinishEvent {
}
