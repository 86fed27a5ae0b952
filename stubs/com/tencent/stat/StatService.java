// Stand-in for Tencent MTA statistics com.tencent.stat (not served): page and custom events are logged only.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Properties;

public class StatService {

    public static void trackBeginPage(Context context, String pageName) {
        Log.d(StatConfig.TAG, "begin page " + pageName);
    }

    public static void trackEndPage(Context context, String pageName) {
        Log.d(StatConfig.TAG, "end page " + pageName);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(StatConfig.TAG, "event " + eventId + " " + properties);
    }

    /** Logs every activity's resume and pause as page begin and end. */
    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                trackBeginPage(activity, activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                trackEndPage(activity, activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
