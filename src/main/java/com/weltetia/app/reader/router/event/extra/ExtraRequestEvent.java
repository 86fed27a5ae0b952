package com.weltetia.app.reader.router.event.extra;

import com.weltetia.app.reader.router.event.main.GetServerTimeDataEvent;

/**
 * Fetches the server time for the bookstore lists.
 */
public class ExtraRequestEvent extends GetServerTimeDataEvent {

}
