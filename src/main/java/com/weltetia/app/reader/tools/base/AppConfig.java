package com.weltetia.app.reader.tools.base;

import java.util.Map;

/**
 * Build and channel settings of the running app. JdReaderApp.initBasicInfo fills the build values
 * and the channel fields at start; the rest keep the defaults below.
 */
public class AppConfig {
    /** Build-time debug switch (release build). */
    public static final boolean DEBUG = false;
    public static final int PAGE_SIZE = 20;
    /** Jump type of a splash ad that opens nothing. */
    public static final int JUMP_TYPE_NONE = 0;

    public static boolean isDebug = DEBUG;
    public static boolean debug = DEBUG;
    public static boolean debugMode = DEBUG;
    public static String debugValue = String.valueOf(DEBUG);
    public static boolean isTestEnv = DEBUG;
    /** Plain (not encrypted) databases only in debug builds. */
    public static boolean isUnencrypted = DEBUG;
    public static boolean useUnencryptedDb = DEBUG;
    /** Server switch of the debug menu: 0 https, 1 http, 2 test1, 3 test2. */
    public static int serverMode = 0;
    public static int apiHostMode = 0;

    public static String packageName = "com.weltetia.app.reader";
    public static int versionCode;
    public static String versionName;
    /** App flavour ("college" for the campus build). */
    public static String appType;
    public static String userAgent;

    public static String channel;
    public static String channelName;
    public static String channelId;
    public static String appChannel;
    public static String installChannel;
    public static Map<String, String> unionParams;
    public static String unionId;
    public static String unionSiteId;
    public static String subunionId;
    public static String partnerId;
    public static String subPartnerId;
    public static String combinedPartnerId;

    public static int pageSize = PAGE_SIZE;
    public static String pin;
    public static String uid;
    public static String suid;
    public static String userId;
}
