/*
 * Posted by ChapterLoadCallback; when run, it starts an unforced preloadChapters on that
 * callback's loader.
 */
package com.jd.read.engine.reader.chapter;

class ReloadRunnable implements Runnable {

    final ChapterLoadCallback callback;

    ReloadRunnable(ChapterLoadCallback caller) {
        callback = caller;
    }

    @Override
    public void run() {
        callback.loader.preloadChapters(false);
    }
}
