package com.weltetia.app.reader.tools.vip;

import com.weltetia.app.reader.tools.sign.TeamUtils;

public class VipUtils {

    /**
     * True in the special (team/college) version, whose readers all read as members, so VIP and
     * level marks are not shown there (as BookCommentAdapter does with TeamUtils).
     */
    public static boolean isVipUser() {
        return TeamUtils.isSpecialVersion();
    }
}
