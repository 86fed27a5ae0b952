package com.weltetia.app.reader.router.event.notebook;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Marks every notebook as not synced.
 */
public class ResetNoteBookStatusEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/notebook/ResetNoteBookStatus";
    }
}
