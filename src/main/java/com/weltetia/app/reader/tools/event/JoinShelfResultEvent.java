package com.weltetia.app.reader.tools.event;

/**
 * A book was added to the shelf.
 */
public class JoinShelfResultEvent {
}
