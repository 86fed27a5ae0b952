// Stand-in for Tencent MTA statistics com.tencent.stat (not served): crash capture switches; nothing is captured.
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {
    private static final StatCrashReporter INSTANCE = new StatCrashReporter();
    private boolean javaCrashHandler;
    private boolean jniNativeCrash;

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enabled) {
        javaCrashHandler = enabled;
    }

    public void setJniNativeCrashStatus(boolean enabled) {
        jniNativeCrash = enabled;
    }
}
