/*
 * Receives the result of a version-update check: on success it hands the entity to
 * AppUpdateManager.handleUpdateInfo together with the stored activity and force flag.
 */
package com.weltetia.app.reader.appupdate;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.jd.app.reader.huawei.update.HuaweiUpdateChecker;

class UpdateInfoCallback extends CheckAppVersionUpdateEvent.Callback {
    final CoreActivity activity;
    final boolean forceFlag;
    final AppUpdateManager updater;

    UpdateInfoCallback(AppUpdateManager appUpdateManager, LifecycleOwner lifecycleOwner, CoreActivity coreActivity, boolean forceFlag) {
        super(lifecycleOwner);
        this.updater = appUpdateManager;
        this.activity = coreActivity;
        this.forceFlag = forceFlag;
    }

    public void onSuccess(AppUpdateInfoEntity appUpdateInfoEntity) {
        this.updater.handleUpdateInfo(this.activity, appUpdateInfoEntity, this.forceFlag);
    }

    public void onFail(int i, String str) {
        // A failed check without the force flag falls back to PromoteDialogReminder; with the
        // flag, a network-error toast is shown on the application context instead.
        if (!this.forceFlag) {
            PromoteDialogReminder.remind(this.activity);
        } else {
            ToastUtils.showToast(BaseApplication.getBaseApplication(), BaseApplication.getBaseApplication().getResources().getString(R.string.network_connect_error));
        }
        // Whatever the flag, when the device-feature check returns true a second update check is
        // also started with the same force flag.
        if (DeviceFeatureUtils.isHuawei()) {
            HuaweiUpdateChecker.checkUpdate(this.activity, this.forceFlag);
        }
    }
}
