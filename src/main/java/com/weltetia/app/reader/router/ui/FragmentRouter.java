/*
 * Creates Fragment instances through ARouter from a FragmentTag route path, with or without a
 * Bundle of arguments. The result of navigation() is cast to Fragment, so every tag must route to
 * a Fragment subclass.
 */
package com.weltetia.app.reader.router.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jd.android.arouter.launcher.ARouter;
import com.jd.android.arouter.facade.Postcard;

public class FragmentRouter {
    public static Fragment getFragment(FragmentTag fragmentTag) {
        // A null from navigation() passes through the cast and is returned as null.
        return (Fragment) ARouter.getInstance().build(fragmentTag.getValue()).navigation();
    }

    public static Fragment getFragment(FragmentTag fragmentTag, Bundle bundle) {
        return getFragmentWithBundle(fragmentTag, bundle);
    }

    public static Fragment getFragmentWithBundle(FragmentTag fragmentTag, Bundle bundle) {
        Postcard postcard = ARouter.getInstance().build(fragmentTag.getValue());
        postcard.a(bundle);
        return (Fragment) postcard.navigation();
    }
}
