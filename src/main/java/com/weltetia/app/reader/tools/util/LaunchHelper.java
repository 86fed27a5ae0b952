package com.weltetia.app.reader.tools.util;

import android.os.SystemClock;

/** Notes when the splash screen started this launch. */
public class LaunchHelper {
    private static long launchTime;

    public static void init() {
        launchTime = SystemClock.elapsedRealtime();
    }

}
