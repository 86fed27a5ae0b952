package com.weltetia.app.reader.tools.sp;

/**
 * Keys of the signed-in user's own settings (UserPreferences).
 */
public enum UserKey {
    USER_PIN("user_pin"),
    USER_ACCOUNT("user_account"),
    USER_PHONE_NUMBER("user_phone_number");

    private final String keyName;

    UserKey(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}
