package com.weltetia.app.reader.tools.util;

import android.os.Build;

import com.weltetia.app.reader.tools.base.AppConfig;

import java.util.Locale;

/**
 * Features that depend on the device or the build: Huawei services, the privacy (MIIT) check and
 * the reading report of preloaded builds.
 */
public class DeviceFeatureUtils {
    /** subPartnerId of preloaded builds (see JdReaderApp.initPreloadedCPA). */
    private static final String PRELOAD_SUB_PARTNER = "yd001";

    public static boolean isHuaweiDevice() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        return maker.contains("huawei") || maker.contains("honor");
    }

    public static boolean isHuawei() {
        return isHuaweiDevice();
    }

    public static boolean isHuaweiLoginSupported() {
        return isHuaweiDevice();
    }

    /** Payments from a Huawei device go through Huawei's pay source. */
    public static boolean getPaySourceFlag() {
        return isHuaweiDevice();
    }

    /** The privacy consent must be given before the SDKs start. */
    public static boolean isMiitCheckEnabled() {
        return true;
    }

    public static boolean shouldShowPrivacyDialog() {
        return isMiitCheckEnabled();
    }

    /** Reading time and page reports are made by preloaded builds only. */
    public static boolean isSupported() {
        return PRELOAD_SUB_PARTNER.equals(AppConfig.subPartnerId);
    }

    public static boolean isEnabled() {
        return isSupported();
    }

    /** E-ink screens have no adjustable backlight. */
    public static boolean isBrightnessSettingDisabled() {
        return DeviceInfoUtils.isInkScreen();
    }

    public static boolean isSpecialDevice() {
        return DeviceInfoUtils.isSpecialDevice();
    }

    public static boolean isTablet() {
        return DeviceInfoUtils.isTablet();
    }
}
