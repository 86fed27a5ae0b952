package com.weltetia.app.reader.tools.event;

/**
 * The user signed in.
 */
public class LoginSuccessEvent {
}
