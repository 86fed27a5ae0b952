package com.weltetia.app.reader.router.module.team;

import com.weltetia.app.reader.router.event.migrate.MigrateDBUpdateDataEvent;

/**
 * Sent after a team user signs in: gives books without a team the user's team.
 */
public class TeamUserEvent extends MigrateDBUpdateDataEvent {

}
