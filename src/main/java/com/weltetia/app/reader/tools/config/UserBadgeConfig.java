package com.weltetia.app.reader.tools.config;

import com.weltetia.app.reader.tools.sign.TeamUtils;

public class UserBadgeConfig {

    /** VIP and level badges are hidden in the special (team/college) version. */
    public static boolean isBadgeHidden() {
        return TeamUtils.isSpecialVersion();
    }
}
