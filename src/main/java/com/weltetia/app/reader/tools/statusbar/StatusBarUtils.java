package com.weltetia.app.reader.tools.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar colour and icon colour, including the MIUI and Flyme ways of asking for dark icons.
 */
public class StatusBarUtils {
    /** Lets the window draw the status bar background, so its colour can be set. */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        init(activity);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /** MIUI's own dark-icon flag (older MIUI ignores the standard one). */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int flag = field.getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Flyme's dark-icon flag on the window attributes. */
    public static boolean setFlymeStatusBarDarkMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
