package com.weltetia.app.reader.tools.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * App settings in one SharedPreferences file, keyed by SpKey's stored name.
 */
public class SpUtils {
    private static final String PREFS_NAME = "jdreader_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, SpKey key, boolean defValue) {
        return prefs(context).getBoolean(key.getKeyName(), defValue);
    }

    public static boolean getBooleanData(Context context, SpKey key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, SpKey key, boolean value) {
        prefs(context).edit().putBoolean(key.getKeyName(), value).apply();
    }

    public static int getInt(Context context, SpKey key, int defValue) {
        return prefs(context).getInt(key.getKeyName(), defValue);
    }

    public static void putInt(Context context, SpKey key, int value) {
        prefs(context).edit().putInt(key.getKeyName(), value).apply();
    }

    public static long getLong(Context context, SpKey key, long defValue) {
        return prefs(context).getLong(key.getKeyName(), defValue);
    }

    public static void putLong(Context context, SpKey key, long value) {
        prefs(context).edit().putLong(key.getKeyName(), value).apply();
    }

    public static float getFloat(Context context, SpKey key, float defValue) {
        return prefs(context).getFloat(key.getKeyName(), defValue);
    }

    public static void putFloat(Context context, SpKey key, float value) {
        prefs(context).edit().putFloat(key.getKeyName(), value).apply();
    }

    public static String getString(Context context, SpKey key, String defValue) {
        return prefs(context).getString(key.getKeyName(), defValue);
    }

    public static void putString(Context context, SpKey key, String value) {
        prefs(context).edit().putString(key.getKeyName(), value).apply();
    }

    public static Set<String> getStringSet(Context context, SpKey key, Set<String> defValue) {
        Set<String> set = prefs(context).getStringSet(key.getKeyName(), defValue);
        // A copy: the set SharedPreferences returns must not be changed.
        return set == null ? null : new HashSet<>(set);
    }

    public static void putStringSet(Context context, SpKey key, Set<String> value) {
        prefs(context).edit().putStringSet(key.getKeyName(), value).apply();
    }

    /**
     * Reads a value of the default's type (Boolean, Integer, Long, Float, String).
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, SpKey key, T defValue) {
        SharedPreferences sp = prefs(context);
        String name = key.getKeyName();
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(name, (Boolean) defValue));
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(name, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(name, (Long) defValue));
        } else if (defValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(name, (Float) defValue));
        } else if (defValue instanceof Set) {
            return (T) sp.getStringSet(name, (Set<String>) defValue);
        }
        return (T) sp.getString(name, defValue == null ? null : defValue.toString());
    }

    /**
     * Stores a value by its type (Boolean, Integer, Long, Float, Set of String, else its string).
     */
    @SuppressWarnings("unchecked")
    public static void put(Context context, SpKey key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        String name = key.getKeyName();
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(name, (Set<String>) value);
        } else {
            editor.putString(name, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void putValue(Context context, SpKey key, Object value) {
        put(context, key, value);
    }

    public static void remove(Context context, SpKey key) {
        prefs(context).edit().remove(key.getKeyName()).apply();
    }
}
