package com.weltetia.app.reader.tools.event;

/**
 * The user's profile was saved; the personal centre reloads.
 */
public class ReloadEventU {
}
