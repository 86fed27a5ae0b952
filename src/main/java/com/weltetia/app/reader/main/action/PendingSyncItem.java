/*
 * Mutable holder that pairs a SyncTask with a timestamp and an enabled flag; only owner is fixed
 * after construction.
 */
package com.weltetia.app.reader.main.action;

class PendingSyncItem {

    final SyncDataAction.SyncTask owner;
    long timestamp;
    boolean enabled;

    PendingSyncItem(SyncDataAction.SyncTask owner, long timestamp, boolean enabled) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
