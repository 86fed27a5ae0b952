package com.jd.app.reader.login.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Sent after a first campus sign-in to move local data to the team id.
 */
public class UpdateMigrateDataTeamIdEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/login/UpdateMigrateDataTeamIdEvent";
    }
}
