/*
 * A router event that carries the link id of a splash ad that was shown. Its tag matches the route
 * path of RecordSplashAdShowAction.
 */
package com.weltetia.app.reader.logo.event;

import com.weltetia.app.reader.router.data.RouterEvent;

public class RecordSplashAdShowEvent extends RouterEvent {
    public RecordSplashAdShowEvent(String linkId) {
        this.linkId = linkId;
    }

    private String linkId;

    public String getLinkId() {
        return linkId;
    }

    @Override
    public String getTag() {
        return "/logo/RecordSplashAdShowEvent";
    }
}
