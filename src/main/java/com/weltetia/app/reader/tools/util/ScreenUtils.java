package com.weltetia.app.reader.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen sizes, unit conversion and the padding that keeps views clear of the status bar,
 * navigation bar and display cutout.
 */
public class ScreenUtils {
    /** Original padding of views already adjusted, so repeated calls do not add up. */
    private static final Map<View, int[]> basePadding = new WeakHashMap<>();

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context));
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** Height of the app area (without a navigation bar). */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenSize(Context context) {
        return getScreenHeight(context);
    }

    /** Full physical height of the display, navigation bar included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    public static int getFullScreenHeight(Context context) {
        return getRealScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(context, 25f);
    }

    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int id = res.getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the real display is taller than the app area, i.e. a soft navigation bar shows. */
    public static boolean hasNavigationBar(Context context) {
        if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
            return false;
        }
        return getRealScreenHeight(context) - getScreenHeight(context) > 0;
    }

    /** Aspect ratio of 2:1 or longer (an all-screen device). */
    public static boolean isFullScreenDevice(Context context) {
        int h = getRealScreenHeight(context);
        int w = getScreenWidth(context);
        int shortSide = Math.min(w, h);
        return shortSide > 0 && (float) Math.max(w, h) / shortSide >= 1.97f;
    }

    /**
     * Safe insets of the display cutout (top/left/right/bottom in px); an empty rect when the
     * screen has none. Never null.
     */
    public static Rect getDisplayCutoutRect(Activity activity) {
        Rect rect = new Rect();
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return rect;
        }
        Window window = activity.getWindow();
        View decor = window == null ? null : window.getDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            rect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
        return rect;
    }

    public static Rect getCutoutRect(Activity activity) {
        return getDisplayCutoutRect(activity);
    }

    public static Rect getSafeInsetRect(Activity activity) {
        return getDisplayCutoutRect(activity);
    }

    private static int[] originalPadding(View view) {
        int[] p = basePadding.get(view);
        if (p == null) {
            p = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
            basePadding.put(view, p);
        }
        return p;
    }

    /**
     * Pads the view by the status bar height at the top and by the navigation bar height at the
     * bottom, as asked, on top of its own padding.
     */
    public static void adjustLayout(Activity activity, View view, boolean top, boolean bottom) {
        if (activity == null || view == null) {
            return;
        }
        int[] p = originalPadding(view);
        int topInset = top ? Math.max(getStatusBarHeight(activity), getDisplayCutoutRect(activity).top) : 0;
        int bottomInset = bottom ? getNavigationBarHeight(activity) : 0;
        view.setPadding(p[0], p[1] + topInset, p[2], p[3] + bottomInset);
    }

    public static void adaptTopBar(Activity activity, View view, boolean top, boolean bottom) {
        adjustLayout(activity, view, top, bottom);
    }

    public static void fitSystemWindow(Activity activity, View view, boolean top, boolean bottom) {
        adjustLayout(activity, view, top, bottom);
    }

    public static void adjustStatusBarPadding(Activity activity, View view, boolean top, boolean bottom) {
        adjustLayout(activity, view, top, bottom);
    }

    public static void applyScrollMode(Activity activity, View view, boolean top, boolean bottom) {
        adjustLayout(activity, view, top, bottom);
    }

    /** Lays the window out under a transparent status bar, with the view padded to stay clear. */
    public static void setTranslucent(Activity activity, View view, boolean top, boolean bottom) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        adjustLayout(activity, view, top, bottom);
    }

    /** Pads the view below the status bar (and cutout). */
    public static void adjustForStatusBar(Activity activity, View view) {
        adjustLayout(activity, view, true, false);
    }

    /**
     * Keeps the view's sides clear of the cutout and navigation bar in landscape; in portrait it
     * keeps its own padding.
     */
    public static void adaptView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        int[] p = originalPadding(view);
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!landscape) {
            view.setPadding(p[0], p[1], p[2], p[3]);
            return;
        }
        Rect cutout = getDisplayCutoutRect(activity);
        int side = Math.max(Math.max(cutout.left, cutout.right), getNavigationBarHeight(activity));
        view.setPadding(p[0] + side, p[1], p[2] + side, p[3]);
    }

    public static void adaptHeaderView(Activity activity, View view) {
        adaptView(activity, view);
    }

    public static void adjustForScreen(Activity activity, View view) {
        adaptView(activity, view);
    }

    public static void adjustLayoutForWindow(Activity activity, View view) {
        adaptView(activity, view);
    }
}
