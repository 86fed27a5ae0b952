package com.weltetia.app.reader.tools.event;

/**
 * The store channels reload.
 */
public class ReloadChannelEvent {
}
