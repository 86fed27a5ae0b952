package com.weltetia.app.reader.router.action.common;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Start-up initialisation: shelf order, built-in fonts, engine resources, settings.
 */
public class InitStartupEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/main/InitializeEvent";
    }
}
