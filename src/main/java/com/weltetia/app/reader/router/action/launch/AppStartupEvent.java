package com.weltetia.app.reader.router.action.launch;

import com.weltetia.app.reader.router.event.migrate.MigrateDBDataEvent;

/**
 * Sent at app start: moves legacy database data (handled as MigrateDBDataEvent).
 */
public class AppStartupEvent extends MigrateDBDataEvent {

}
