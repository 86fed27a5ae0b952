package com.jd.app.reader.imageloader.core.assist;

/**
 * Order in which queued image tasks run.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
