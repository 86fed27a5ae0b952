/*
 * Hands each runnable to the executor of one static ThreadPoolHolder, which is created when the
 * class loads and shared by all callers.
 */
package com.weltetia.app.reader.tools.util;

import com.weltetia.app.reader.tools.thread.ThreadPoolHolder;

public class BackgroundExecutor {
    static ThreadPoolHolder executor = ThreadPoolHolder.create("BookApp");


    public static void execute(final Runnable task) {
        executor.getExecutor().execute(task);
    }


}
