package com.weltetia.app.reader.tools.event;

/**
 * The account was signed in on another device; this one is signed out.
 */
public class KickOutEvent {
}
