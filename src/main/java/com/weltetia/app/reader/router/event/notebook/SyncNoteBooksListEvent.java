package com.weltetia.app.reader.router.event.notebook;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Syncs the notebook list with the server.
 */
public class SyncNoteBooksListEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/notebook/syncNoteBooksList";
    }
}
