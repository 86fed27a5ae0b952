package com.weltetia.app.reader.tools.event;

/**
 * The reader is being left.
 */
public class ExitReaderEvent {
}
