package com.weltetia.app.reader.router.event.migrate;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Gives books without a team the current team id.
 */
public class MigrateDBUpdateDataEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/main/MigrateDBUpdateDataEvent";
    }
}
