package com.weltetia.app.reader.data;

import com.weltetia.app.reader.tools.util.DeviceInfoUtils;

/**
 * Thin wrapper over the native library; the library must load before any native method is called.
 */
public class DrmTools {
    static {
        System.loadLibrary("jdrebr");
    }

    public static String getDrmKey() {
        // The native input joins the device id with a fixed suffix, so the result differs per
        // device.
        return API01(DeviceInfoUtils.getDeviceId() + "ibyxt270");
    }

    /** The device id the DRM key is made from, which the server needs to issue the key. */
    public static String getDeviceId() {
        return DeviceInfoUtils.getDeviceId();
    }

    public static native boolean API02(String drmFilePath, String targetFilePath, String sign, String sign_version, String dek);
    public static native String API01(String drmKey);
}
