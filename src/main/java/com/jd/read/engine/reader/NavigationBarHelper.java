/*
 * Finds the navigation bar background among the decor view's direct children, attaches a layout
 * listener to it and measures its size. On Lollipop and later the constructor calls
 * attachListener, which records the bar size for the current orientation and posts a chapter-event
 * task 200 ms later. getNavigationBarSize attaches the listener itself if that has not happened
 * yet. Below Lollipop the size comes from the platform dimension resource, but only when
 * hasNavigationBar reports a bar; hasNavigationBar combines the platform config flag with a system
 * property read by reflection.
 */
package com.jd.read.engine.reader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.lang.reflect.Method;

public class NavigationBarHelper {

    /**
     * Measured sizes above this many pixels are reported as 0 by getNavigationBarSize. The field
     * is public and static, so changing it affects every helper.
     */
    public static int maxBarSize = 200;

    private boolean listenerAttached = false;
    /**
     * Holds the bar height in portrait and its width otherwise, as captured by attachListener. It
     * stays 0 until a matching child is found.
     */
    int barSize;

    /**
     * One listener instance per helper; listenerAttached stops getNavigationBarSize from adding it
     * again.
     */
    public View.OnLayoutChangeListener layoutListener = new NavBarLayoutListener(this);

    public NavigationBarHelper(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            attachListener(activity);
        }
    }

    public boolean isListenerAttached() {
        return listenerAttached;
    }

    public void attachListener(@NonNull Activity activity) {
        // Only children with an ID are checked, because the bar is recognised by the resource
        // entry name of its ID and getResourceEntryName throws for NO_ID.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView != null) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                if (rootView.getChildAt(i).getId() != View.NO_ID) {
                    String resourceEntryName = activity.getResources().getResourceEntryName(rootView.getChildAt(i).getId());
                    if ("navigationBarBackground".equals(resourceEntryName)) {
                        rootView.getChildAt(i).addOnLayoutChangeListener(layoutListener);
                        // In portrait the bar's height is taken as its size and
                        // ChapterEventHideRunnable is posted. In any other orientation its width
                        // is used and ChapterEventShowRunnable is posted.
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            barSize = rootView.getChildAt(i).getMeasuredHeight();
                            // Before the first measure pass getMeasuredHeight is 0, so the
                            // laid-out height is tried instead; both can still be 0.
                            if (barSize == 0) {
                                barSize = rootView.getChildAt(i).getHeight();
                            }
                            rootView.postDelayed(new ChapterEventHideRunnable(this), 200);
                        } else {
                            barSize = rootView.getChildAt(i).getMeasuredWidth();
                            if (barSize == 0) {
                                barSize = rootView.getChildAt(i).getWidth();
                            }
                            rootView.postDelayed(new ChapterEventShowRunnable(this), 200);
                        }
                        // The loop does not stop at the first match, so every matching child gets
                        // the listener and the last one decides barSize.
                        listenerAttached = true;
                    }
                }
            }
        }
    }

    public int getNavigationBarSize(@NonNull Activity activity, boolean landscape) {
        // Before Lollipop no bar view is searched. The size is the platform navigation_bar_height
        // dimension, or 48 dp in pixels when that resource is missing, and 0 when hasNavigationBar
        // is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (hasNavigationBar(activity)) {
                Resources resources = activity.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",  "android");
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId);
                } else {
                    return ScreenUtils.dip2px(activity, 48.0F);
                }
            }
        } else {
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            if (rootView != null) {
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    rootView.getChildAt(i).getContext().getPackageName();
                    if (rootView.getChildAt(i).getId() != View.NO_ID) {
                        String resourceEntryName = activity.getResources().getResourceEntryName(rootView.getChildAt(i).getId());
                        if ("navigationBarBackground".equals(resourceEntryName)) {
                            View view = rootView.getChildAt(i);
                            // Attaches the listener here when attachListener found no bar view
                            // earlier.
                            if (!listenerAttached) {
                                view.addOnLayoutChangeListener(layoutListener);
                                listenerAttached = true;
                            }
                            int measureBarSize = 0;
                            // The caller's landscape flag, not the current configuration, chooses
                            // between width and height. As in attachListener, a zero measured
                            // value falls back to the laid-out size.
                            if (landscape) {
                                if (view.getMeasuredWidth() == 0) {
                                    measureBarSize = view.getWidth();
                                } else {
                                    measureBarSize = view.getMeasuredWidth();
                                }
                            } else {
                                if (view.getMeasuredHeight() == 0) {
                                    measureBarSize = view.getHeight();
                                } else {
                                    measureBarSize = view.getMeasuredHeight();
                                }
                            }
                            // Example: with maxBarSize 200, a 126-pixel bar returns 126, while a
                            // 1080-pixel measurement returns 0.
                            if (measureBarSize > maxBarSize) {
                                return 0;
                            }
                            return measureBarSize;
                        }
                    }
                }
            }
        }
        // Also reached when no child matches, and below Lollipop when hasNavigationBar is false.
        return 0;
    }

    /**
     * Reads a hidden platform system property through reflection on KitKat and later. Any failure,
     * or an older release, yields null.
     */
    private static String getSystemProperty() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method getMethod = clazz.getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                return (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Starts from the platform config_showNavigationBar boolean and lets the system property
     * override it: "1" forces false, "0" forces true, and any other value, including null, keeps
     * the config value.
     */
    public static boolean hasNavigationBar(Context activity) {
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean haveNav = rs.getBoolean(id);// check override flag
            String sysMethodValue = getSystemProperty();
            if ("1".equals(sysMethodValue)) {  // no navi key
                return false;
            }
            if ("0".equals(sysMethodValue)) {  // has navi key
                return true;
            }
            return haveNav;
        } else { // fallback
            // When the config resource is missing, a device without a permanent menu key is taken
            // to have a navigation bar.
            return !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
    }
}
