package com.jd.app.reader.menu.support;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

/**
 * System bars of the reader: hidden while reading (the status bar stays when the reader is set to
 * show the system UI), shown with the menu, a popup or a sub-screen. The content is always laid
 * out under the bars, so the views pad themselves (EngineReaderActivity.setFragmentPadding).
 */
public class SystemUiHelper {
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private final Activity activity;
    /** Reading without the status bar (READER_SETTING_READ_SYSTEM_UI off). */
    private boolean fullScreen = true;
    private boolean menuVisible;
    private boolean popupShowing;
    /** The bars were shown by this helper (menu, sub-screen), not by a swipe. */
    private boolean showing;
    /** Flags saved by prepare/applySystemUi, read back through getSystemUiMode. */
    private int systemUiMode = -1;

    public SystemUiHelper(Activity activity) {
        this.activity = activity;
        fullScreen = !SpUtils.getBoolean(activity, SpKey.READER_SETTING_READ_SYSTEM_UI, false);
    }

    /** Re-reads the setting; called by each screen that takes over the bars. */
    public void attach(Activity activity) {
        fullScreen = !SpUtils.getBoolean(activity, SpKey.READER_SETTING_READ_SYSTEM_UI, false);
    }

    /** A sub-screen closes: the bars go back to the reader's state. */
    public void detach(Activity activity, boolean visible) {
        updateSystemUi(activity, visible || menuVisible);
    }

    /** Saves the current flags before a dialog or popup changes them. */
    public void prepare(Activity activity) {
        attach(activity);
        systemUiMode = activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    public void resume(Activity activity) {
        attach(activity);
        updateSystemUi(activity, menuVisible);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        SpUtils.putBoolean(activity, SpKey.READER_SETTING_READ_SYSTEM_UI, !fullScreen);
        updateSystemUi(activity, menuVisible);
    }

    public boolean isShowing() {
        return showing || popupShowing;
    }

    public int getSystemUiMode() {
        return systemUiMode != -1 ? systemUiMode : readingFlags();
    }

    /** Sets the given flags; remember keeps them as the mode to restore. */
    public void applySystemUi(Activity activity, int mode, boolean remember) {
        if (remember) {
            systemUiMode = mode;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(mode);
    }

    public void hideSystemUi(Activity activity, boolean keepStatusBar) {
        showing = false;
        int flags = readingFlags();
        if (keepStatusBar) {
            flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void showSystemUi(Activity activity) {
        showing = true;
        activity.getWindow().getDecorView().setSystemUiVisibility(LAYOUT_FLAGS);
    }

    public void updateSystemUi(Activity activity, boolean visible) {
        if (visible) {
            showSystemUi(activity);
        } else {
            hideSystemUi(activity, false);
        }
    }

    /** lightBars: dark icons on a light status bar (API 23+). */
    public void updateSystemUi(Activity activity, boolean visible, boolean lightBars) {
        updateSystemUi(activity, visible);
        if (visible && lightBars && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Shows or hides the bars and colours them black (dark) or white. */
    public void updateSystemBars(Activity activity, boolean visible, boolean dark) {
        updateSystemUi(activity, visible, !dark);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(dark ? Color.BLACK : Color.WHITE);
            activity.getWindow().setNavigationBarColor(dark ? Color.BLACK : Color.WHITE);
        }
    }

    public void setSystemBarsVisible(Activity activity, boolean visible, boolean lightBars) {
        updateSystemUi(activity, visible, lightBars);
    }

    public void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            showSystemUi(activity);
        } else {
            updateSystemUi(activity, menuVisible);
        }
    }

    /** While a popup shows, a swipe that brings the bars back does not hide the menu. */
    public void setPopupShowing(Activity activity, boolean popupShowing) {
        this.popupShowing = popupShowing;
        if (!popupShowing) {
            updateSystemUi(activity, menuVisible);
        }
    }

    public void setMenuVisible(Activity activity, boolean visible) {
        menuVisible = visible;
        updateSystemUi(activity, visible);
    }

    /** The navigation bar moves with the rotation; the flags are set again. */
    public void updateOrientation(Activity activity, boolean portrait) {
        updateSystemUi(activity, menuVisible);
    }

    public boolean hasNavigationBar() {
        return ScreenUtils.hasNavigationBar(activity);
    }

    /** On a phone turned to landscape the navigation bar sits on the right. */
    public boolean isNavigationRight() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        return hasNavigationBar() && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
    }

    private int readingFlags() {
        int flags = LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return flags;
    }
}
