/*
 * Decides whether a newer app version is on offer, either from a cached update response or from
 * the server. A non-forced check is skipped unless the update manager allows a prompt today. It
 * then uses any cached response keyed by version name and makes no request when one is usable. A
 * forced check always goes to the network. The response is handled by
 * CheckAppVersionUpdateCallback along with the same cache key.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.appupdate.AppUpdateManager;
import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/CheckAppVersionUpdateEvent")
public class CheckAppVersionUpdateAction extends BaseDataAction<CheckAppVersionUpdateEvent> implements BookStoreActionTag {

    @Override
    public void doAction(final CheckAppVersionUpdateEvent event) {
        // The key holds the installed version name, so a cache saved by an older build is not read
        // after an upgrade.
        final String key = "AppUpdateInfo" + AppConfig.versionName;

        // A non-forced check outside the daily prompt window fails with -2 before any cache or
        // network access.
        if (!event.isForceUpdate() && !AppUpdateManager.shouldPromptToday()) {
            onRouterFail(event.getCallBack(), -2, "");
            return;
        }
        if (!event.isForceUpdate()) {
            String cache = CacheHelper.getString(key);
            if (!TextUtils.isEmpty(cache)) {
                AppUpdateInfoEntity updateInfoEntity = JsonUtils.fromJson(cache, AppUpdateInfoEntity.class);
                // Only a cached entry with result code 0 and data counts. Otherwise the code falls
                // through to a network request.
                if (updateInfoEntity != null && updateInfoEntity.getResultCode() == 0 && updateInfoEntity.getData() != null) {
                    String versionCode = updateInfoEntity.getData().getVersionCode();
                    try {
                        // For example, cached "120" against an installed 118 offers the update,
                        // while "118", or text that will not parse, ends in a -1 failure with no
                        // request.
                        if (Long.parseLong(versionCode) > AppConfig.versionCode) {
                            try {
                                // A failure while checking for a downloaded APK is only printed,
                                // and the update is still offered without the local-file mark.
                                if (AppUpdateManager.isApkReady(updateInfoEntity)) {
                                    updateInfoEntity.getData().setLocalApkExist(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUpdateManager.setUpdateStatus(updateInfoEntity.getData().getStrategy());

                            onRouterSuccess(event.getCallBack(), updateInfoEntity);
                            return;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    onRouterFail(event.getCallBack(), -1, null);
                    return;
                }
            }
        }

        RequestBundle options = new RequestBundle();
        options.url = ApiUrls.versionUrl;
        options.useCache = false;
        Map<String, String> headers = new HashMap<>();
        // The hashed pin is added only when a non-empty MD5 exists, so the raw pin is never sent
        // here.
        headers.put("grayVersionNo", "0"); // 灰度升级策略字段，传默认值
        String pin = UserManager.getInstance().getPin();
        if (!TextUtils.isEmpty(pin)) {
            String newPin = Md5Utils.md5(pin);
            if (!TextUtils.isEmpty(newPin)) {
                pin = newPin;
                headers.put("enc_pin", pin);
            }
        }
        options.headers = headers;

        RequestHelper.getWithParams(options,new CheckAppVersionUpdateCallback(this,event,key));
    }
}
