package com.weltetia.app.reader.tools.event;

/**
 * The signed-in user's profile changed.
 */
public class UserChangedEvent {
}
