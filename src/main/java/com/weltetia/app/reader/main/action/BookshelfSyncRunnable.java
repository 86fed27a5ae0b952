/*
 * Wraps SyncTask.syncFolders in a Runnable so it can be handed to a thread or executor.
 */
package com.weltetia.app.reader.main.action;

class BookshelfSyncRunnable implements Runnable {

    final SyncDataAction.SyncTask syncTask;

    BookshelfSyncRunnable(SyncDataAction.SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void run() {
        syncTask.syncFolders();
    }
}
