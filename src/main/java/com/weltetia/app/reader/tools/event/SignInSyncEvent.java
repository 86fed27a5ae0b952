package com.weltetia.app.reader.tools.event;

/**
 * A daily sign-in was made in a web page; the shelf syncs.
 */
public class SignInSyncEvent {
}
