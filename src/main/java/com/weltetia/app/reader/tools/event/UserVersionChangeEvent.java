package com.weltetia.app.reader.tools.event;

/**
 * The user's version (personal or enterprise) changed.
 */
public class UserVersionChangeEvent {
}
