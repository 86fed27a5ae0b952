/*
 * Process-wide singleton over one private SharedPreferences file for storing and reading string
 * and long values. The first Context passed opens the file and a single reused editor, and later
 * contexts are ignored. Writes use commit, so they finish before the call returns.
 */
package com.weltetia.app.reader.tools.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static PrefsHelper instance;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null){
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }


    public void putLong(Context context, String key, long value) {
        ensureEditor(context);
        editor.putLong(key, value);
        // commit writes on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    private void ensureEditor(Context context) {
        if (prefs == null || editor == null) {
            this.prefs = context.getSharedPreferences("JDBookPreferences", Context.MODE_PRIVATE);
            this.editor = prefs.edit();
        }
    }

    public void putString(Context context, String key, String value) {
        ensureEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(Context context, String key) {
        ensureEditor(context);
        // An absent key yields the empty string, not null.
        return prefs.getString(key, "");
    }

    public long getLong(Context context, String key, long defaultValue) {
        ensureEditor(context);
        return prefs.getLong(key, defaultValue);
    }
}
