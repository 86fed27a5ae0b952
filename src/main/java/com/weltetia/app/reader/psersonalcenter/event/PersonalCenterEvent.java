package com.weltetia.app.reader.psersonalcenter.event;

/**
 * Refreshes the user info, like ShareTodayQuery (the action saves it through UserManager).
 */
public class PersonalCenterEvent extends ShareTodayQuery {
    public PersonalCenterEvent(int sync) {
        super(sync);
    }
}
