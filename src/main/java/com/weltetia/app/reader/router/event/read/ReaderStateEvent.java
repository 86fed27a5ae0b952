package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Sent while the reader waits for the engine; runs the start-up initialisation again.
 */
public class ReaderStateEvent extends RouterEvent {
    private boolean engineWaiting;

    public ReaderStateEvent(boolean engineWaiting) {
        this.engineWaiting = engineWaiting;
    }

    @Override
    public String getTag() {
        return "/main/InitializeEvent";
    }
}
