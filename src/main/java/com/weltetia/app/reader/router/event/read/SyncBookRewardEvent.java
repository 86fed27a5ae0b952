/*
 * Event with no payload, routed only by its tag "/main/SyncBookRewardEvent".
 */
package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 同步打赏
 */
public class SyncBookRewardEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/main/SyncBookRewardEvent";
    }

}
