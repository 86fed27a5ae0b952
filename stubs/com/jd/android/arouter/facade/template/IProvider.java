// Stand-in for the router library com.jd.android.arouter (not served): a service made once and kept by the router.
package com.jd.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once, with the application context, right after the router makes the provider. */
    void init(Context context);
}
