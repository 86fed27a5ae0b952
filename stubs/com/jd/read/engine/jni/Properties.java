// Stand-in for the native reading engine (not served): the engine's string settings.
package com.jd.read.engine.jni;

import java.util.HashMap;

public class Properties extends HashMap<String, String> {

    public void applyDefault(String key, String value) {
        if (!containsKey(key)) {
            put(key, value);
        }
    }

    public void applyDefault(String key, int value) {
        applyDefault(key, String.valueOf(value));
    }

    public String getProperty(String key) {
        return get(key);
    }

    public void setProperty(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public void setInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public boolean getBool(String key, boolean def) {
        String v = get(key);
        return v == null ? def : "1".equals(v) || "true".equalsIgnoreCase(v);
    }
}
