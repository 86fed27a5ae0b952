package com.weltetia.app.reader.tools.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.weltetia.app.reader.tools.crypto.Md5Utils;

/**
 * Device fingerprint for sign-in risk checks, and the screen that registered itself last.
 */
public class ToolsHelper {
    public static final ToolsHelper INSTANCE = new ToolsHelper();

    private static Application application;
    private String currentPage;

    public static void init(Application app) {
        application = app;
    }

    /** Notes the screen (its page tag) now in front. */
    public void register(String pageTag) {
        currentPage = pageTag;
    }

    /** MD5 of the Android id with maker, model and board: stable for one device and install. */
    @SuppressLint("HardwareIds")
    public static String getDeviceFingerprint(Context context) {
        Context ctx = context != null ? context : application;
        String androidId = ctx == null ? "" : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Md5Utils.md5(androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BOARD);
    }
}
