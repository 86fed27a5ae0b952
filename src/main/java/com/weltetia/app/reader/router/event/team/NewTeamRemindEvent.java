package com.weltetia.app.reader.router.event.team;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Shows the new-team reminder when the user belongs to the pushed team (bookId holds the team id).
 */
public class NewTeamRemindEvent extends RouterEvent {
    private String bookId;

    public NewTeamRemindEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public String getTag() {
        return "/main/NewTeamRemindEvent";
    }
}
