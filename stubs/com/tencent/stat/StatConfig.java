// Stand-in for Tencent MTA statistics com.tencent.stat (not served): keeps the settings and logs them; nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatConfig {
    static final String TAG = "MTA";
    private static boolean debugEnable;
    private static String appKey;
    private static String installChannel;
    private static String customUserId;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
        Log.d(TAG, "appKey=" + key);
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
        Log.d(TAG, "installChannel=" + channel);
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
        Log.d(TAG, "customUserId=" + userId);
    }
}
