package com.jd.app.reader.login.event;

/**
 * Posted when a sign-in from the login screen has finished.
 */
public class LoginCompletedEvent {
}
