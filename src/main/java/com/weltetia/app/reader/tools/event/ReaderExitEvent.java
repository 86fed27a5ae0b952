package com.weltetia.app.reader.tools.event;

/**
 * A reader screen was closed.
 */
public class ReaderExitEvent {
}
