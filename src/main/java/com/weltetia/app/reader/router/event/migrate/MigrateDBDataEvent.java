package com.weltetia.app.reader.router.event.migrate;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Moves the data of a legacy database into the current one.
 */
public class MigrateDBDataEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/main/MigrateDBDataEvent";
    }
}
