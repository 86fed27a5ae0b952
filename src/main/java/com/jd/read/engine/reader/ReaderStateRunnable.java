/*
 * Deferred task that runs a ReaderStateEvent carrying true on the router's background executor. It
 * does so only while a book is open and the engine is not shut down.
 */
package com.jd.read.engine.reader;

import com.weltetia.app.reader.router.event.read.ReaderStateEvent;

import com.weltetia.app.reader.router.data.Router;

class ReaderStateRunnable implements Runnable {

    final ReaderEngine reader;

    ReaderStateRunnable(ReaderEngine reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (reader.bookOpened && !ReaderEngine.isShutDown()) {
            Router.executeBackground(new ReaderStateEvent(true));
        }
    }
}
