// Stand-in for the router library com.jd.android.arouter (not served): resolves a path through the route tables and opens it.
package com.jd.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jd.android.arouter.core.e;
import com.jd.android.arouter.facade.Postcard;
import com.jd.android.arouter.facade.a.b_2;
import com.jd.android.arouter.facade.template.IProvider;

import java.util.Set;

/**
 * Launcher of the router.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter instance = new ARouter();
    private static volatile Context appContext;
    private static volatile boolean logging;
    private static volatile boolean debuggable;

    private ARouter() {
    }

    /** Loads the route tables (ARouter_Root_*, ARouter_Group_*, ARouter_Providers_* classes). */
    public static void init(Application application, Set<Class<?>> tables) {
        appContext = application;
        e.init(tables, debuggable);
        if (logging) {
            Log.i(TAG, "Router initialised with " + tables.size() + " tables");
        }
    }

    public static void openLog() {
        logging = true;
    }

    /** Debug mode: logs each table as it is loaded (call before init). */
    public static void openDebug() {
        debuggable = true;
    }

    public static ARouter getInstance() {
        return instance;
    }

    /** A postcard for the path "/group/name". */
    public Postcard build(String path) {
        String group = "";
        if (path != null && path.startsWith("/") && path.indexOf('/', 1) > 0) {
            group = path.substring(1, path.indexOf('/', 1));
        }
        return new Postcard(path, group);
    }

    /**
     * Opens the postcard's path: starts an activity (returns null), or returns a new fragment with
     * the extras as arguments, or the provider (made and inited once). Unknown path: null.
     *
     * @param context     the caller's context, or null for the application context
     * @param requestCode startActivityForResult when >= 0 and the context is an Activity
     */
    public Object navigation(Context context, Postcard postcard, int requestCode, b_2 callback) {
        try {
            e.a(postcard);
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "No route found for path " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        Context current = context != null ? context : appContext;
        Class<?> destination = postcard.getDestination();
        if (logging) {
            Log.i(TAG, "Navigation " + postcard.getPath() + " -> " + destination.getName());
        }
        if (Activity.class.isAssignableFrom(destination)) {
            startActivity(current, postcard, requestCode, callback);
            return null;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            // Providers are inited with the application context, as they live as long as the app.
            return e.provider(destination, appContext != null ? appContext : current);
        }
        try {
            Object fragment = destination.getConstructor().newInstance();
            if (fragment instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) fragment).setArguments(postcard.getExtras());
            }
            return fragment;
        } catch (ReflectiveOperationException ex) {
            Log.e(TAG, "Cannot make " + destination.getName(), ex);
            return null;
        }
    }

    private void startActivity(final Context context, final Postcard postcard, final int requestCode,
                               final b_2 callback) {
        final Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != -1) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (postcard.getUri() != null) {
            intent.setData(postcard.getUri());
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
                }
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }
        };
        // Activities are started on the main thread, as the framework expects.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }
}
