package com.weltetia.app.reader.router.data;

/**
 * Base of the data requests that carry their own callback type.
 */
public abstract class DataEvent extends RouterEvent {
}
