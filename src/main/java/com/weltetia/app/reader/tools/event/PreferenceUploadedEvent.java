package com.weltetia.app.reader.tools.event;

/**
 * The reading preference was saved on the server.
 */
public class PreferenceUploadedEvent {
}
