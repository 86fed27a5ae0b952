package com.weltetia.app.reader.tools.event;

/**
 * The reader redraws the current page (chapter content changed).
 */
public class RefreshPageEvent {
}
