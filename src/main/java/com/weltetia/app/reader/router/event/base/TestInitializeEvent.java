package com.weltetia.app.reader.router.event.base;

/**
 * Start-up initialisation event of the test screen.
 */
public class TestInitializeEvent extends com.weltetia.app.reader.router.data.RouterEvent {
    @Override
    public String getTag() {
        return "/main/InitializeEvent";
    }
}
