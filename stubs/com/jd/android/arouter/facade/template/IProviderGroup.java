// Stand-in for the router library com.jd.android.arouter (not served): a module's provider-type -> route index.
package com.jd.android.arouter.facade.template;

import com.jd.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
