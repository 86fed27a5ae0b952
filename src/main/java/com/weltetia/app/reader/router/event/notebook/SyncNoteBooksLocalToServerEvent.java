package com.weltetia.app.reader.router.event.notebook;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Uploads the notebooks changed offline.
 */
public class SyncNoteBooksLocalToServerEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/notebook/syncNoteBooksLocalToServer";
    }
}
