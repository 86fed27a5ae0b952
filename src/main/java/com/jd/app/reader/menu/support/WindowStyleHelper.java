/*
 * Configures the reader activity's window: system-bar visibility and colors, hardware button
 * backlight and screen orientation, driven by four preferences read in loadPreferences. applyStyle
 * reloads those preferences and chooses between applyStyleWithOverride (dark or light bar styling)
 * and applyStyleNoOverride (dark styling or full-screen mode); each records its choice and
 * arguments so reapplyStyle can repeat it. Each styling branch depends on the SDK level, and on
 * Marshmallow and later a MIUI status bar flag is also tried through reflection.
 */
package com.jd.app.reader.menu.support;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 窗口样式辅助类
 *
 */
public class WindowStyleHelper {

    /**
     * Preference values cached by loadPreferences, all false until it first runs; applyStyle
     * reloads them on every call.
     */
    private boolean nightMode;
    private boolean settingStatus;
    private boolean systemUiVisible;
    private boolean horizontalScreen;

    /**
     * Record of the last applyStyleWithOverride or applyStyleNoOverride call and its overStatus and
     * overNight arguments, so reapplyStyle can replay it.
     */
    private boolean overrideActive;
    private boolean lastOverStatus;
    private boolean lastOverNight;

    public WindowStyleHelper(Activity activity) {

    }

    /**
     * Picks the strongest full-screen mode the SDK supports: sticky immersive on KitKat and later,
     * hidden bars without stickiness on Jelly Bean, and the window fullscreen flag on Ice Cream
     * Sandwich; older versions are left unchanged.
     */
    private void applyImmersiveMode(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= Build.VERSION_CODES.KITKAT) {
            applyImmersiveSticky(activity);
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            applyLegacyLayout(activity);
        } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            applyLegacyFullscreen(activity);
        }
    }

    /**
     * On Marshmallow and later, immersive picks a black status bar and otherwise a white one;
     * setSystemUiVisibility with a single flag also clears any hiding or layout flags set earlier.
     */
    private void applyDarkStyle(Activity activity, boolean immersive) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= Build.VERSION_CODES.M) {
            // Drawing system bar backgrounds and clearing translucency are both needed for
            // setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (immersive) {
                // 状态栏字符白色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                // 状态栏字符黑色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            activity.getWindow().setStatusBarColor(immersive ? Color.BLACK : Color.WHITE);
            activity.getWindow().setNavigationBarColor(immersive ? Color.TRANSPARENT : 0x00FFFFFF);
            setMiuiDarkStatusBar(activity, immersive);
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // With FLAG_FULLSCREEN as the mask only that bit changes, and since
            // FLAG_FORCE_NOT_FULLSCREEN does not overlap it, the call clears FLAG_FULLSCREEN.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Like applyDarkStyle but with SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content lays out beneath
     * the visible status bar; on Marshmallow and later it sets the same colors and MIUI flag.
     */
    private void applyLightStyle(Activity activity, boolean immersive) {

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (immersive) {
                // 状态栏字符白色 沉浸式
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // 状态栏字符黑色 沉浸式
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            activity.getWindow().setStatusBarColor(immersive ? Color.BLACK : Color.WHITE);
            activity.getWindow().setNavigationBarColor(immersive ? Color.TRANSPARENT : 0x00FFFFFF);
            setMiuiDarkStatusBar(activity, immersive);
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only the FLAG_FULLSCREEN bit is in the mask, so this clears it;
            // FLAG_LAYOUT_NO_LIMITS is then added so the window may extend outside the screen.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void applyImmersiveSticky(Activity activity) {

        // Hides both bars and lays content out under them; with IMMERSIVE_STICKY an edge swipe
        // shows the bars only temporarily and the flags stay set.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void applyLegacyLayout(Activity activity) {
        // Same hiding flags without IMMERSIVE_STICKY, which needs KitKat; here any touch brings
        // the bars back and clears the hide flags.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void applyLegacyFullscreen(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 加载配置信息
     *
     * @param activity
     */
    public void loadPreferences(Activity activity) {
        nightMode = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
        settingStatus = SpUtils.getBoolean(activity, SpKey.READER_SETTING_SETTING_STATUS, false);
        systemUiVisible = SpUtils.getBoolean(activity, SpKey.READER_SETTING_READ_SYSTEM_UI, false);
        horizontalScreen = SpUtils.getBoolean(activity, SpKey.READER_SETTING_SCREEN_HORIZONTAL, false);
    }

    /**
     * Does nothing when the value is unchanged; otherwise saves it and requests landscape or
     * portrait at once.
     */
    public void setHorizontalScreen(Activity activity, boolean horizontal) {
        if (horizontalScreen == horizontal) {
            return;
        }
        horizontalScreen = horizontal;
        SpUtils.putBoolean(activity, SpKey.READER_SETTING_SCREEN_HORIZONTAL, horizontalScreen);
        activity.setRequestedOrientation(horizontalScreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Repeats the last applyStyleWithOverride or applyStyleNoOverride call with its arguments;
     * before either has run all three fields are false, so this applies full-screen mode.
     */
    public void reapplyStyle(Activity activity) {
        if (overrideActive) {
            applyStyleWithOverride(activity, lastOverStatus, lastOverNight);
        } else {
            applyStyleNoOverride(activity, lastOverStatus, lastOverNight);
        }
    }

    private void setButtonBrightness(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (dark) {
                activity.getWindow().getAttributes().buttonBrightness = 0;
            } else {
                activity.getWindow().getAttributes().buttonBrightness = 1;
            }
        }
    }

    /**
     * 在Miui上设置状态栏深色模式
     *
     * @return 设置成功返回true，否则返回false
     */
    private boolean setMiuiDarkStatusBar(Activity activity, boolean isDark) {
        // Detects MIUI by reading the system partition's build.prop, where any one of the three
        // keys below is enough; an unreadable file returns false before any reflection.
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
        boolean isMiui = (properties.getProperty("ro.miui.ui.version.code", null) != null
                || properties.getProperty("ro.miui.ui.version.name", null) != null
                || properties.getProperty("ro.miui.internal.storage", null) != null);
        if (isMiui) {
            Class<? extends Window> windowClass = activity.getWindow().getClass();
            try {
                Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkCode = field.getInt(layoutParamsClass);
                Method method = windowClass.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is always the dark-mode flag; isDark true passes 0 as the
                // first and false passes the flag, matching the white status bar case that sets
                // dark icons.
                method.invoke(activity.getWindow(), isDark ? 0 : darkCode, darkCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isSettingStatus() {
        return settingStatus;
    }

    /**
     * 应用界面样式定制
     *
     * @param activity
     * @param isNightMode 是否是夜间模式
     */
    public void applyStyle(Activity activity, boolean isNightMode) {
        // The isNightMode argument only chooses the path, while the stored nightMode and
        // settingStatus supply the styling flags; applyStyle(a, false) with settingStatus false
        // enters full-screen mode whatever nightMode is, and dims the buttons only if nightMode is
        // stored as true.
        loadPreferences(activity);
        if (isNightMode) {
            setButtonBrightness(activity, true);
            applyStyleWithOverride(activity, settingStatus, nightMode);
        } else {
            setButtonBrightness(activity, nightMode);
            applyStyleNoOverride(activity, settingStatus, nightMode);
        }
    }

    /**
     * 恢复APP页的样式和方向
     */
    public void restoreDefaultOrientation(Activity activity) {
        // applyStyle's loadPreferences call refreshes horizontalScreen before the orientation
        // below is requested.
        applyStyle(activity, false);
        activity.setRequestedOrientation(horizontalScreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * 应用界面样式覆盖
     *
     * @param overStatus 是否覆盖状态
     * @param overNight  是否覆盖昼夜
     */
    public void applyStyleWithOverride(Activity activity, boolean overStatus, boolean overNight) {
        // overStatus picks dark or light bar styling, and overNight is passed through as their
        // immersive flag, which chooses black or white bars.
        if (overStatus) {
            applyDarkStyle(activity, overNight);
        } else {
            applyLightStyle(activity, overNight);
        }
        overrideActive = true;
        lastOverStatus = overStatus;
        lastOverNight = overNight;
    }

    public void applyStyleNoOverride(Activity activity, boolean overStatus, boolean overNight) {
        if (overStatus) {
            applyDarkStyle(activity, overNight);
        } else {
            // With overStatus false the full-screen mode is applied and overNight has no effect,
            // though it is still recorded.
            applyImmersiveMode(activity);
        }
        overrideActive = false;
        lastOverStatus = overStatus;
        lastOverNight = overNight;
    }
}
