/*
 * Returns the value stored under the meta-data key HuaweiAppId, read through the base application.
 */
package com.jd.app.reader.huawei;

import com.weltetia.app.reader.tools.base.BaseApplication;

public class HuaweiConfig {

    public static String getAppId() {
        return BaseApplication.getBaseApplication().getMetaData("HuaweiAppId");
    }
}
