// Stand-in for the device-security library com.jd.sec (not served): its native part is absent, so nothing is collected or sent.
package com.jd.sec.utils;

import android.content.Context;
import android.util.Log;

public class LoadDoor {
    private static final LoadDoor INSTANCE = new LoadDoor();

    public static LoadDoor a() {
        return INSTANCE;
    }

    /** Whether the native library is loaded: never here. */
    public boolean b() {
        return false;
    }

    /** Sends a request through the native channel; with no channel the answer is empty. */
    public String a(String request) {
        Log.d("LoadDoor", "no native channel, request dropped");
        return "";
    }

    /** Local check of a device id against the device: no check is possible, so not passed. */
    public boolean a(Context context, String eid, String[] fields) {
        return false;
    }
}
