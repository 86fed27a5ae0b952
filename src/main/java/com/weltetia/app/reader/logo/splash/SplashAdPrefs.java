/*
 * Stores the link id of the last splash ad shown, in preferences, with one entry per user keyed by
 * the user's pin as text.
 */
package com.weltetia.app.reader.logo.splash;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.prefs.PrefsHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;

public class SplashAdPrefs {


    public static void saveLastLinkId(String value) {
        PrefsHelper.getInstance().putString(BaseApplication.getBaseApplication(), getUserKey(), value);
    }

    private static String getUserKey() {
        // Concatenating with the empty string turns a null pin into the text "null", so that case
        // still gets a non-null key.
        return UserManager.getInstance().getPin() + "";
    }

    public static String getLastLinkId() {
        return PrefsHelper.getInstance().getString(BaseApplication.getBaseApplication(), getUserKey());
    }

}
