// Stand-in for the router library com.jd.android.arouter (not served): route table of one group.
package com.jd.android.arouter.facade.template;

import com.jd.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    /** Puts path -> route of every class of the group. */
    void loadInto(Map<String, RouteMeta> atlas);
}
