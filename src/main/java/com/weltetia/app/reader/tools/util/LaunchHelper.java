package com.weltetia.app.reader.tools.util;

import android.os.SystemClock;

/** Notes when the splash screen started this launch. */
public class LaunchHelper {
    private static long launchTime;

    public static void init() {
        launchTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since init(), 0 before it. */
    public static long getElapsedSinceLaunch() {
        return launchTime == 0 ? 0 : SystemClock.elapsedRealtime() - launchTime;
    }
}
