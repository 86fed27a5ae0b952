/*
 * Builds the client description and the login SDK helper once per process and shares them with the
 * rest of the login code. getLoginHelper creates the helper from getClientInfo on first use, sets
 * develop mode to 0 and installs LoginExtendProxyImpl for device fingerprints. Device brand, model
 * and name are cut to 30 characters with spaces removed.
 */
package com.jd.app.reader.login.utils;

import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

public class LoginHelperHolder {

    private static ClientInfo clientInfo;
    /**
     * Volatile so the unlocked first null check in getLoginHelper sees a fully built helper.
     */
    private static volatile WJLoginHelper loginHelper;

    public static synchronized ClientInfo getClientInfo() {
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
            clientInfo.setDwAppID((short)459);
            clientInfo.setAppName(BaseApplication.getJDApplication().getResources().getString(R.string.app_name));
            clientInfo.setClientType("android");
            clientInfo.setUuid(DeviceInfoUtils.getUuid());
            clientInfo.setArea("SHA");
            clientInfo.setDwGetSig(1);
            clientInfo.setDwAppClientVer(AppInfoUtils.getVersionName());
            clientInfo.setOsVer(Build.VERSION.RELEASE);
            WindowManager windowManager = (WindowManager)BaseApplication.getJDApplication().getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                // A 1080 by 2340 display gives "1080*2340".
                String screen = display.getWidth() + "*" + display.getHeight();
                clientInfo.setScreen(screen);
            }

            // A 35-character value keeps its first 30 characters, and removing spaces afterwards
            // can shorten it further.
            clientInfo.setDeviceBrand(truncate(Build.MANUFACTURER, 30).replaceAll(" ", ""));
            clientInfo.setDeviceModel(truncate(Build.MODEL, 30).replaceAll(" ", ""));
            clientInfo.setDeviceName(truncate(Build.PRODUCT, 30).replaceAll(" ", ""));
            clientInfo.setReserve(Build.VERSION.RELEASE);
            clientInfo.setPartner("jingdong");
            clientInfo.setUnionId(AppConfig.unionId);
            clientInfo.setSubunionId(AppConfig.subunionId);
        }

        return clientInfo;
    }

    public static WJLoginHelper getLoginHelper() {
        if (loginHelper == null) {
            // Locks on WJLoginHelper.class, not on getClientInfo's lock; the second null check
            // stops two threads from both creating a helper.
            synchronized(WJLoginHelper.class) {
                if (loginHelper == null) {
                    WJLoginHelper helper = WJLoginHelper.createInstance(BaseApplication.getJDApplication(), getClientInfo());
                    helper.setDevelop(0);
                    helper.setWJLoginExtendProxy(new LoginExtendProxyImpl());
                    // Published only after setup, so other threads never see a half-configured
                    // helper.
                    loginHelper = helper;
                }
            }
        }

        return loginHelper;
    }

    private static String truncate(String value, int maxLength) {
        try {
            if (value != null && value.length() > maxLength) {
                value = value.substring(0, maxLength);
            }
        } catch (Exception ignored) {
        }

        return value;
    }
}
