package com.weltetia.app.reader.tools.event;

/**
 * The user was switched to the personal or team version; pages reload.
 */
public class VersionRefreshEvent {
}
