package com.weltetia.app.reader.tools.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Device identity (uuid, device id, IMEI) and screen kind (e-ink, tablet).
 */
public class DeviceInfoUtils {
    /** Makers of the e-ink readers the app has special layouts for ("hx" resources). */
    private static final String[] INK_BRANDS = {"hanvon", "onyx", "boyue"};
    private static String uuid;

    /**
     * A random id made on first use and kept in the settings, the same for the life of the
     * install.
     */
    public static synchronized String getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        Context app = BaseApplication.getJDApplication();
        if (app == null) {
            return "";
        }
        uuid = SpUtils.getString(app, SpKey.UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            SpUtils.putString(app, SpKey.UUID, uuid);
        }
        return uuid;
    }

    public static String getLocalUuid() {
        return getUuid();
    }

    /** Android id of the device, or the install uuid where there is none. */
    public static String getDeviceId() {
        Context app = BaseApplication.getJDApplication();
        String id = null;
        if (app != null) {
            id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(id) ? getUuid() : id;
    }

    /** IMEI where the phone permission allows it; "" otherwise. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static boolean isInkScreen() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String brand : INK_BRANDS) {
            if (maker.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInkDevice() {
        return isInkScreen();
    }

    public static boolean isMonochromeScreen() {
        return isInkScreen();
    }

    public static boolean isHighContrastDevice() {
        return isInkScreen();
    }

    public static boolean isSpecialDevice() {
        return isInkScreen();
    }

    /** Colour devices; the e-ink ones keep the plain layout. */
    public static boolean isSupportedDevice() {
        return !isInkScreen();
    }

    public static boolean isSkinEnabled() {
        return !isInkScreen();
    }

    public static boolean isNightMode() {
        Context app = BaseApplication.getJDApplication();
        return app != null && SpUtils.getBoolean(app, SpKey.APP_NIGHT_MODE, false);
    }

    public static boolean isTablet() {
        Context app = BaseApplication.getJDApplication();
        return app != null && app.getResources().getConfiguration().smallestScreenWidthDp >= 600
                || app != null && (app.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
