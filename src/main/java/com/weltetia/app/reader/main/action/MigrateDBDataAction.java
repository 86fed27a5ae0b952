/*
 * Moves shelf data out of the legacy databases when either legacy book database exists, and
 * returns at once when neither does. No router callback is made on any path.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.migration.BookDataMigrator;
import com.weltetia.app.reader.data.migration.LegacyDbUtil;
import com.weltetia.app.reader.data.migration2.ShelfMigrator;
import com.weltetia.app.reader.data.migration.sqlite.LegacyBookDb;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.migrate.MigrateDBDataEvent;

@Route(path = "/main/MigrateDBDataEvent")
public class MigrateDBDataAction extends BaseDataAction<MigrateDBDataEvent> {
    @Override
    public void doAction(MigrateDBDataEvent t) {
        boolean exists = LegacyDbUtil.booksDbExists() || LegacyDbUtil.bookDbExists();
        if (!exists) {
            return;
        }

        // migrateOldDatabase runs first; if it returns true, the book database check is skipped
        // and BookDataMigrator runs. Otherwise LegacyBookDb is initialised with the app before
        // ShelfMigrator runs.
        if (LegacyDbUtil.migrateOldDatabase() || !LegacyDbUtil.bookDbExists()) {
            new BookDataMigrator().migrate();
        } else {
            LegacyBookDb.init(app);
            new ShelfMigrator().migrate();
        }
    }

}
