package com.weltetia.app.reader.tools.event;

/**
 * The sign-in state changed (main and personal centre).
 */
public class LoginStateEvent2 {
}
