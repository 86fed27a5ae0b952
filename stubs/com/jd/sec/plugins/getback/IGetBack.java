// Stand-in for the device-security library com.jd.sec (not served): the "getback" plugin interface.
package com.jd.sec.plugins.getback;

import android.content.Context;

public interface IGetBack {
    void init(Context context);

    void setDebugMode(boolean debugMode);
}
