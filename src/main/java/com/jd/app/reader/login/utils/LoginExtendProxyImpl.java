/*
 * Supplies the login SDK with device details: a JSON-wrapped device fingerprint, a JMA soft
 * fingerprint, the device UUID and an empty area string.
 */
package com.jd.app.reader.login.utils;

import com.jd.stat.security.jma.JMA;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ToolsHelper;
import com.tencent.bugly.crashreport.CrashReport;

import jd.wjlogin_sdk.common.WJLoginExtendProxy;

import org.json.JSONObject;

final class LoginExtendProxyImpl implements WJLoginExtendProxy {
    @Override
    public String getDeviceFinger() {
        try {
            // The fingerprint is wrapped in a one-field JSON object, {"unionwsws": fingerprint}.
            JSONObject json = new JSONObject();
            json.put("unionwsws", ToolsHelper.getDeviceFingerprint(BaseApplication.getBaseApplication()));
            return json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return "";
        }
    }

    @Override
    public String getJMAFinger() {
        return JMA.getSoftFingerprint(BaseApplication.getBaseApplication());
    }

    @Override
    public String getUuid() {
        return DeviceInfoUtils.getUuid();
    }

    @Override
    public String getArea() {
        return "";
    }
}
