package com.weltetia.app.reader.tools.event;

/**
 * Store pages reload (user, preference or channel changed).
 */
public class RefreshEvent2 {
}
