// Stand-in for the device-security library com.jd.sec (not served): the "shape" plugin interface (extra HTTP headers per URL).
package com.jd.sec.plugins.shape;

import android.app.Application;

import java.util.Map;

public interface IShapeProxy {
    void init(Application application);

    void setDebugMode(boolean debugMode);

    Map<String, String> requestHttpHeader(String url);
}
