package com.weltetia.app.reader.router.module.reader;

import com.weltetia.app.reader.router.event.main.GetServerTimeDataEvent;

/**
 * Sent after sign-in: fetches the server time used by the read permission checks.
 */
public class ReaderMenuPanel extends GetServerTimeDataEvent {

}
