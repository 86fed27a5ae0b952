package com.weltetia.app.reader.tools.event;

/**
 * The user signed out.
 */
public class LogoutEvent {
}
