package com.jd.app.reader.login.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Decides team or personal version from the cached user info's team list.
 */
public class CheckEnterprisePermissionsEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/login/CheckEnterprisePermissionsEvent";
    }
}
