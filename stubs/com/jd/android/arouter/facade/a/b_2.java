// Stand-in for the router library com.jd.android.arouter (not served): callback of a navigation.
package com.jd.android.arouter.facade.a;

import com.jd.android.arouter.facade.Postcard;

public interface b_2 {
    /** No route is known for the postcard's path. */
    void onLost(Postcard postcard);

    /** The activity was started. */
    void onArrival(Postcard postcard);
}
