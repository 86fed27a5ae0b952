/*
 * Deferred task that asks the chapter loader to preload chapters, passing false. It does so only
 * while the reader has a book open and the engine is not shut down.
 */
package com.jd.read.engine.reader;

import com.jd.read.engine.reader.chapter.PreloadChapterLoader;

class ReaderCallbackRunnable implements Runnable {

    final ReaderEngine reader;
    final PreloadChapterLoader callback;

    ReaderCallbackRunnable(ReaderEngine reader, PreloadChapterLoader callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (reader.bookOpened && !ReaderEngine.isShutDown()) {
            callback.preloadChapters(false);
        }
    }
}
