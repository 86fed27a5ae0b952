package com.weltetia.app.reader.data.oldversion.user;

import com.weltetia.app.reader.data.user.UserManager;

/**
 * The signed-in user as the old version's data knows it: the same pin the current login keeps.
 */
public class LoginPrefs {

    public static String getPin() {
        return UserManager.getInstance().getPin();
    }
}
