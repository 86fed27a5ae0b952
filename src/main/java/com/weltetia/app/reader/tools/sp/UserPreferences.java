package com.weltetia.app.reader.tools.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Account settings (pin, account name, phone number) in their own SharedPreferences file.
 */
public class UserPreferences {
    private static final String PREFS_NAME = "jdreader_user";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, UserKey key, String defValue) {
        return prefs(context).getString(key.getKeyName(), defValue);
    }

    public static void putString(Context context, UserKey key, String value) {
        prefs(context).edit().putString(key.getKeyName(), value).apply();
    }

    public static void put(Context context, UserKey key, String value) {
        putString(context, key, value);
    }
}
