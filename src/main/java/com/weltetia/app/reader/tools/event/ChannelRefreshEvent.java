package com.weltetia.app.reader.tools.event;

/**
 * The store channel list reloads.
 */
public class ChannelRefreshEvent {
}
