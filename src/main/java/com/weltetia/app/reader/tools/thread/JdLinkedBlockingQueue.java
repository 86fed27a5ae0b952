package com.weltetia.app.reader.tools.thread;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unbounded FIFO task queue of the app's thread pools.
 */
class JdLinkedBlockingQueue extends LinkedBlockingQueue<Runnable> {
}
