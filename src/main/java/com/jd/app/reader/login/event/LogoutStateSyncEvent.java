package com.jd.app.reader.login.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Tells the server that the user signed out.
 */
public class LogoutStateSyncEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/login/LogoutStateSyncEvent";
    }
}
