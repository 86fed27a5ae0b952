package com.weltetia.app.reader.data.user;

/**
 * Login state for the web bridge; it asks UserManager.
 */
public class UserUtils {

    private static final UserUtils instance = new UserUtils();

    public static UserUtils getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }
}
