/*
 * Marker event type for books that adds nothing to EventBase.
 */
package com.weltetia.app.reader.tools.event.model;

import com.weltetia.app.reader.tools.event.EventBase;

public class BookEvent extends EventBase {
}
