package com.jd.app.reader.login.event;

/**
 * Posted when a phone number was bound to the signed-in account.
 */
public class BindPhoneSuccessEvent {
}
