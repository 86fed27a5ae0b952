/*
 * Router event holding two flags for which data to sync. Each flag has two getters that return the
 * same field: isSyncBooks and syncBooks, isSyncFolders and syncFolders.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncDataEvent extends RouterEvent {

    private boolean syncBooks;
    private boolean syncFolders;

    public SyncDataEvent() {
        // syncFolders keeps its default false, so the no-argument form leaves both flags false.
        this.syncBooks = false;

    }

    public boolean isSyncBooks() {
        return syncBooks;
    }

    public boolean isSyncFolders() {
        return syncFolders;
    }

    public boolean syncBooks() {
        return syncBooks;
    }

    public boolean syncFolders() {
        return syncFolders;
    }

    public SyncDataEvent(boolean syncBooks) {
        this.syncBooks = syncBooks;
    }

    public SyncDataEvent(boolean syncBooks, boolean syncFolders) {
        this.syncBooks = syncBooks;
        this.syncFolders = syncFolders;
    }

    @Override
    public String getTag() {
        return "/main/SyncDataEvent";
    }
}
