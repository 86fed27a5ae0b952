package com.jd.app.reader.imageloader.core.assist.deque;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Blocking deque whose queue operations insert at the head, so the newest task runs first.
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
}
