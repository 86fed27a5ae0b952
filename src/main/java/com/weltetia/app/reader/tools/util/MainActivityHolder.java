package com.weltetia.app.reader.tools.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Holds the main screen while it lives, so code without a context can reach it. */
public class MainActivityHolder {
    private static final MainActivityHolder INSTANCE = new MainActivityHolder();
    private WeakReference<Activity> activityRef;

    public static MainActivityHolder getInstance() {
        return INSTANCE;
    }

    /** Null clears it (the main screen is being destroyed). */
    public void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

}
