package com.weltetia.app.reader.router.event.notebook;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Gives the notebooks written while logged out to the user who logged in, then uploads them.
 */
public class SetOfflineNoteBookUserInfoEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/notebook/SetOfflineNoteBookUserInfo";
    }
}
