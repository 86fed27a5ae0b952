package com.weltetia.app.reader.tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;

/**
 * Version, name of the app and model of the device. The build values in AppConfig come first;
 * the package manager answers when they are not set.
 */
public class AppInfoUtils {
    private static PackageInfo packageInfo() {
        Context app = BaseApplication.getJDApplication();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(AppConfig.versionName)) {
            return AppConfig.versionName;
        }
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        if (AppConfig.versionCode > 0) {
            return AppConfig.versionCode;
        }
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName() {
        Context app = BaseApplication.getJDApplication();
        if (app == null) {
            return "";
        }
        ApplicationInfo ai = app.getApplicationInfo();
        CharSequence label = app.getPackageManager().getApplicationLabel(ai);
        return label == null ? "" : label.toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
