package com.weltetia.app.reader.tools.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltetia.app.reader.tools.permission.PermissionCallback;
import com.weltetia.app.reader.tools.permission.PermissionHelper;
import com.weltetia.app.reader.tools.permission.PermissionItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Root of the app's activities: the context fields screens use, life-state checks, delayed tasks
 * that die with the screen, runtime permissions and the fragment back stack.
 */
public class CoreActivity extends AppCompatActivity {
    private static final long CLICK_INTERVAL = 500L;

    public Context context;
    public Activity activity;
    public BaseApplication application;
    public BaseApplication app;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PermissionHelper permissionHelper = new PermissionHelper();
    private boolean foreground;
    private boolean destroyed;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        if (getApplication() instanceof BaseApplication) {
            application = (BaseApplication) getApplication();
            app = application;
        }
        // Screens with @Subscribe methods get events until they are destroyed.
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        permissionHelper.onReturnFromSettings(this);
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != null && c != CoreActivity.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android")) {
                break;
            }
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public BaseApplication getApp() {
        return application;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    /** The application, for what must outlive this screen (managers, toasts, preferences). */
    public Application getAppContext() {
        return getApplication();
    }

    /** The window draws under a translucent status bar. */
    public boolean isTranslucentStatusBar() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** The window hides the status bar. */
    public boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isActive() {
        return !isActivityFinished();
    }

    public boolean isActivityAlive() {
        return !isActivityFinished();
    }

    public boolean isActivityDestroyed() {
        return destroyed || isDestroyed();
    }

    /** Finishing or already destroyed. */
    public boolean isActivityFinished() {
        return isFinishing() || isActivityDestroyed();
    }

    public boolean isFinished() {
        return isActivityFinished();
    }

    public boolean isFinishingOrDestroyed() {
        return isActivityFinished();
    }

    public boolean isDestroyedOrFinishing() {
        return isActivityFinished();
    }

    public boolean isClosing() {
        return isActivityFinished();
    }

    /** False for a click within 500 ms of the last accepted one. */
    public boolean canHandleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Runs the task on the main thread after the delay, unless the screen is gone by then. */
    public void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Same as runDelayed. */
    public void postDelayed(Runnable runnable, long delayMillis) {
        runDelayed(runnable, delayMillis);
    }

    /** Tag under which this screen reports itself (its class name). */
    public String getPageTag() {
        return getClass().getSimpleName();
    }

    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public Fragment findFragmentByTag(String tag) {
        return findFragment(tag);
    }

    /** The fragment added under the tag to the given (e.g. a child) fragment manager, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(FragmentManager fm, String tag) {
        return fm == null ? null : (T) fm.findFragmentByTag(tag);
    }

    public int getBackStackCount(FragmentManager fm) {
        return fm == null ? 0 : fm.getBackStackEntryCount();
    }

    public int getBackStackCount() {
        FragmentManager fm = getSupportFragmentManager();
        return fm.getBackStackEntryCount();
    }

    /** Adds a new fragment of the class over the whole content under the tag, optionally on the back stack. */
    public void addFragment(Class<? extends Fragment> clazz, String tag, boolean addToBackStack) {
        addFragment(clazz, tag, android.R.id.content, addToBackStack, null, -1, -1);
    }

    public void addFragment(Class<? extends Fragment> clazz, String tag, int containerId, boolean addToBackStack,
                            Bundle args, int enterAnim, int exitAnim) {
        addFragment(getSupportFragmentManager(), clazz, tag, containerId, addToBackStack, args, enterAnim, exitAnim);
    }

    /**
     * Adds a new fragment of the class with the arguments into the container of the given manager
     * (e.g. a child fragment manager); anims of -1 (or 0) mean none. The back stack entry is named by the tag.
     */
    public void addFragment(FragmentManager fm, Class<? extends Fragment> clazz, String tag, int containerId,
                            boolean addToBackStack, Bundle args, int enterAnim, int exitAnim) {
        if (fm == null || isActivityFinished()) {
            return;
        }
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), clazz.getName());
        fragment.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        if (enterAnim > 0 && exitAnim > 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        }
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Pops the top entry of the given manager's back stack. */
    public void popBackStack(FragmentManager fm) {
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Asks for the permissions not yet granted; the callback gets the result. */
    public void checkPermissions(List<PermissionItem> items, PermissionCallback callback) {
        permissionHelper.request(this, items, callback);
    }

    public void requestPermission(List<PermissionItem> items, PermissionCallback callback) {
        checkPermissions(items, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
