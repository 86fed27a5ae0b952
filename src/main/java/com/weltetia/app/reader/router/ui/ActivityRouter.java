/*
 * Opens screens through ARouter, keyed by the route path of an ActivityTag. Most overloads only
 * fill in defaults and forward: startActivity goes through startActivityWithBundle and
 * startActivityForResult, with a null callback, to startActivityForResultWithCode with request
 * code -1, and the flags overloads reach startActivityWithExtraFlags the same way. Each terminal
 * method builds a Postcard from activityTag.getValue(), passes it the optional parts, calls q(),
 * then calls one of the a(...) overloads with the Activity or Context.
 */
package com.weltetia.app.reader.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jd.android.arouter.launcher.ARouter;
import com.jd.android.arouter.facade.Postcard;
import com.jd.android.arouter.facade.a.b_2;

public class ActivityRouter {

    public static void startActivity(final Activity activity, ActivityTag activityTag) {
        startActivityWithBundle(activity, activityTag, null);
    }

    public static void startActivity(final Activity activity, ActivityTag activityTag, Bundle bundle) {
        startActivityWithBundle(activity, activityTag, bundle);
    }

    /**
     * The two-argument startActivity arrives here with a null bundle, so this whole chain has to
     * accept a null bundle.
     */
    public static void startActivityWithBundle(final Activity activity, ActivityTag activityTag, Bundle bundle) {
        startActivityForResult(activity, activityTag, bundle, null);
    }

    /**
     * Unlike the request-code variants, this one also passes a Uri and ends with a(activity,
     * callback), which takes no request code.
     */
    public static void startActivityWithUri(final Activity activity, ActivityTag activityTag, Bundle bundle, Uri uri, b_2 callback) {
        Postcard postcard = ARouter.getInstance().build(activityTag.getValue());
        postcard.a(uri);
        postcard.a(bundle);
        postcard.q();
        postcard.a(activity, callback);
    }

    public static void startActivityForResult(final Activity activity, ActivityTag activityTag, Bundle bundle, b_2 callback) {
        startActivityForResultWithCode(activity, activityTag, bundle, -1, callback);
    }

    public static void startActivityWithFlags(final Activity activity, ActivityTag activityTag, Bundle bundle, int flags) {
        startActivityForResultWithFlags(activity, activityTag, bundle, null, flags);
    }

    public static void startActivityForResultWithFlags(final Activity activity, ActivityTag activityTag, Bundle bundle, b_2 callback, int flags) {
        startActivityWithExtraFlags(activity, activityTag, bundle, -1, callback, flags);
    }

    public static void startActivityForResultWithCode(final Activity activity, ActivityTag activityTag, Bundle bundle, int requestCode, b_2 callback) {
        Postcard postcard = ARouter.getInstance().build(activityTag.getValue());
        postcard.a(bundle);
        postcard.q();
        postcard.a(activity, requestCode, callback);
    }

    public static void startActivityWithExtraFlags(final Activity activity, ActivityTag activityTag, Bundle bundle, int requestCode, b_2 callback, int flags) {
        Postcard postcard = ARouter.getInstance().build(activityTag.getValue());
        postcard.a(bundle);
        postcard.c(flags);
        postcard.q();
        postcard.a(activity, requestCode, callback);
    }

    /**
     * The enter and exit animation ids go to the Postcard before q(), alongside the bundle, just
     * as flags do in startActivityWithExtraFlags.
     */
    public static void startActivityWithAnimation(final Activity activity, ActivityTag activityTag, Bundle bundle, int requestCode, int enterAnim, int exitAnim, b_2 callback) {
        Postcard postcard = ARouter.getInstance().build(activityTag.getValue());
        postcard.a(bundle);
        postcard.a(enterAnim, exitAnim);
        postcard.q();
        postcard.a(activity, requestCode, callback);
    }

    /**
     * Takes any Context, an Application included, and passes no Uri and no callback.
     */
    public static void startContextActivity(final Context context, ActivityTag activityTag, Bundle bundle, int flags) {
        startContextActivityWithUriCallback(context, activityTag, bundle, flags, null, null);
    }

    public static void startContextActivityWithUri(final Context context, ActivityTag activityTag, Bundle bundle, int flags, Uri uri) {
        startContextActivityWithUriCallback(context, activityTag, bundle, flags, uri, null);
    }

    public static void startContextActivityWithUriCallback(final Context context, ActivityTag activityTag, Bundle bundle, int flags, Uri uri, b_2 callback) {
        // Flags are extended, not replaced: flags 0 from an Application context become
        // FLAG_ACTIVITY_NEW_TASK, while flags 0 from an Activity stay 0.
        int realFlags = flags;
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            // 若在非Activity-Context中启动Activity，则加入“FLAG_ACTIVITY_NEW_TASK”参数
            realFlags = realFlags | Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        Postcard postcard = ARouter.getInstance().build(activityTag.getValue());
        postcard.a(uri);
        postcard.c(realFlags);
        postcard.a(bundle);
        postcard.q();
        postcard.a(context, callback);
    }
}
