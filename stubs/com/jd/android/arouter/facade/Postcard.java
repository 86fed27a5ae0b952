// Stand-in for the router library com.jd.android.arouter (not served): a navigation request (path, extras, flags).
package com.jd.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.jd.android.arouter.facade.a.b_2;
import com.jd.android.arouter.facade.model.RouteMeta;
import com.jd.android.arouter.launcher.ARouter;

/**
 * Built by ARouter.build(path); the short names are the ones the library is called by.
 */
public final class Postcard extends RouteMeta {
    private Uri uri;
    private final Bundle extras = new Bundle();
    private int flags = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path, String group) {
        setPath(path);
        setGroup(group);
    }

    /** Sets the Uri the started activity gets as its intent data. */
    public Postcard a(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Adds all values of the bundle (if any) to the extras. */
    public Postcard a(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /** Intent flags of the started activity. */
    public Postcard c(int flags) {
        this.flags = flags;
        return this;
    }

    /** Enter and exit animation of the started activity. */
    public Postcard a(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /** Green channel: skips interceptors; this router has none, so it only returns the postcard. */
    public Postcard q() {
        return this;
    }

    /** The class the path leads to, once resolved (core.e.a(postcard)). */
    public Class<?> a() {
        return getDestination();
    }

    /** Navigates with the application context: see navigation(). */
    public Object s() {
        return navigation();
    }

    /** Starts the activity / returns the fragment or the provider; null for an unknown path. */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this, -1, null);
    }

    /** Navigates from the given context. */
    public Object a(Context context, b_2 callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }

    /** Navigates from the activity, with startActivityForResult when requestCode >= 0. */
    public void a(Activity activity, int requestCode, b_2 callback) {
        ARouter.getInstance().navigation(activity, this, requestCode, callback);
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }
}
