/*
 * Handles the app-version check. A parsed AppUpdateInfoEntity with result code 0 and data is
 * marked when its APK is already local, used to set the update strategy, reported to the router
 * callback and then cached. Anything else reports -2.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.appupdate.AppUpdateManager;
import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import okhttp3.Headers;

class CheckAppVersionUpdateCallback extends ParamCallback {
    final CheckAppVersionUpdateAction action;
    final CheckAppVersionUpdateEvent event;
    final String key;

    CheckAppVersionUpdateCallback(CheckAppVersionUpdateAction checkAppVersionUpdateAction, CheckAppVersionUpdateEvent checkAppVersionUpdateEvent, String key) {
        this.action = checkAppVersionUpdateAction;
        this.event = checkAppVersionUpdateEvent;
        this.key = key;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.onRouterFail(this.event.getCallBack(), -2, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        AppUpdateInfoEntity appUpdateInfoEntity = JsonUtils.fromJson(response, AppUpdateInfoEntity.class);
        if (appUpdateInfoEntity == null || appUpdateInfoEntity.getResultCode() != 0 || appUpdateInfoEntity.getData() == null) {
            this.action.onRouterFail(this.event.getCallBack(), -2, "");
            return;
        }
        // The local-APK check is best effort. If it throws, the exception is logged, the flag
        // stays unset and the update is still reported.
        try {
            if (AppUpdateManager.isApkReady(appUpdateInfoEntity)) {
                appUpdateInfoEntity.getData().setLocalApkExist(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The update status is set before the router callback runs, so it is already in place when
        // the callback fires.
        AppUpdateManager.setUpdateStatus(appUpdateInfoEntity.getData().getStrategy());
        this.action.onRouterSuccess(this.event.getCallBack(), appUpdateInfoEntity);
        // Cached for 30 seconds when the flag is set, otherwise for one hour
        CacheHelper.putStringWithLiveTime(this.key, response, AppConfig.debug ? 30000L : 3600000L);
    }
}
