package com.weltetia.app.reader.tools.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities: which one is on top, and when the app goes to the background
 * (no activity started) or comes back.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public interface StateListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static volatile AppStateMonitor instance;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> topActivity;
    private int started;
    private boolean registered;

    public static AppStateMonitor getInstance() {
        if (instance == null) {
            synchronized (AppStateMonitor.class) {
                if (instance == null) {
                    instance = new AppStateMonitor();
                }
            }
        }
        return instance;
    }

    /** Starts watching; later calls do nothing. */
    public static synchronized void init(Application app) {
        AppStateMonitor monitor = getInstance();
        if (app != null && !monitor.registered) {
            app.registerActivityLifecycleCallbacks(monitor);
            monitor.registered = true;
        }
    }

    public void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (StateListener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (StateListener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }
}
