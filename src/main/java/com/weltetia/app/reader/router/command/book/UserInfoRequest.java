package com.weltetia.app.reader.router.command.book;

import com.weltetia.app.reader.psersonalcenter.event.ShareTodayQuery;

/**
 * Refreshes the user info in the background (handled as the personal centre's user info request).
 */
public class UserInfoRequest extends ShareTodayQuery {
    public UserInfoRequest() {
        super(0);
    }

    @Override
    public String getTag() {
        return "/personalcenter/getUserInfo";
    }
}
