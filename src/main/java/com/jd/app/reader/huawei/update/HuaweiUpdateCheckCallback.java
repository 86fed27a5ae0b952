/*
 * Update SDK callback that passes update info to HuaweiUpdateUtil.handleUpdateInfo and then
 * releases the SDK callback. The store and market error callbacks only log or do nothing.
 */
package com.jd.app.reader.huawei.update;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

final class HuaweiUpdateCheckCallback implements CheckUpdateCallBack {

    final Context context;

    HuaweiUpdateCheckCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        HuaweiUpdateUtil.handleUpdateInfo(context, intent);
        UpdateSdkAPI.releaseCallBack();
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onUpdateStoreError(int i) {
        Log.d("dev_HuaweiUpdateUtil", "onUpdateStoreError: ");
    }

    @Override
    public void onMarketStoreError(int i) {

    }
}
