package com.weltetia.app.reader.psersonalcenter.action;

/**
 * Reads the owner's fields when run, not when built. For example, pageIndex 2 requests page 3.
 */
class RetryTask implements Runnable {
    final DeleteNotesCallback owner;

    RetryTask(final DeleteNotesCallback owner) {
        this.owner = owner;
    }

    // Runs the request again with the next page index.
    @Override
    public void run() {
        owner.action.deleteNotesBatch(owner.request, owner.fromTime, owner.toTime, owner.noteIds, owner.pageIndex + 1);
    }
}
