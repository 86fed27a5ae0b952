package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Fetches the server time.
 */
public class GetServerTimeDataEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/main/GetServerTimeDataEvent";
    }
}
