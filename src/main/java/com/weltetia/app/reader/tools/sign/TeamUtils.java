/*
 * Derives the build's team type, login state and team id from static app configuration and stored
 * preferences; RequestSigner uses isCollege and isSpecialVersion to pick its team name and keys.
 */
package com.weltetia.app.reader.tools.sign;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;

public class TeamUtils {
    public static boolean isCollege() {
        return "college".equals(AppConfig.appType);
    }

    /**
     * True for every college build, or when the stored software version equals 1; an unset value
     * reads as 0.
     */
    public static boolean isSpecialVersion() {
        return isCollege() || SpUtils.getInt(BaseApplication.getJDApplication(), SpKey.CURRENT_SOFTWARE_VERSION, 0) == 1;
    }

    /**
     * Signed in while a user pin is stored: sign-in stores it, logout clears it.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(UserPreferences.getString(BaseApplication.getJDApplication(), UserKey.USER_PIN, ""));
    }

    public static String getTeamId() {
        // Empty string when no team id has been stored.
        return SpUtils.getString(BaseApplication.getJDApplication(), SpKey.CURRENT_SOFTWARE_TEAM_ID, "");
    }
}
