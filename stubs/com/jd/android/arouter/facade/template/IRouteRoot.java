// Stand-in for the router library com.jd.android.arouter (not served): a module's group-name -> group-table index.
package com.jd.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
