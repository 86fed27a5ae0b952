/*
 * Non-cancelable dialog whose left button exits the app and whose right button starts the APK
 * download again. Views are built only if the activity is not finishing or destroyed, and show is
 * skipped when AppUpdateManager reports the update invalid.
 */
package com.weltetia.app.reader.appupdate;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class AppUpdateFailDialog extends Dialog implements View.OnClickListener {
    private CoreActivity activity;
    private AppUpdateManager callback;
    private boolean forceUpdate;
    private TextView leftButton;
    private TextView rightButton;
    private AppUpdateInfoEntity updateInfo;

    public AppUpdateFailDialog(@NonNull CoreActivity activity, AppUpdateManager callback, AppUpdateInfoEntity updateInfo, boolean forceUpdate) {
        super(activity, R.style.common_dialog_style);
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.forceUpdate = forceUpdate;
        this.callback = callback;
        setCancelable(false);
        // When the activity is already finishing, no content is set and the button fields stay
        // null.
        if (!activity.isFinishingOrDestroyed()) {
            buildViews();
        }
    }

    private void buildViews() {
        setContentView(R.layout.main_app_update_fail_dialog);
        this.leftButton = (TextView) findViewById(R.id.mLeftBtn);
        this.rightButton = (TextView) findViewById(R.id.mRightBtn);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Dismisses before acting, so the dialog is gone whether the app exits or a download
        // starts; clicks from any other view only dismiss.
        dismiss();
        if (R.id.mLeftBtn == v.getId()) {
            BaseApplication.getBaseApplication().exitApp();
        } else if (R.id.mRightBtn == v.getId()) {
            // Uses the same download call as the update dialog, with the wifi auto-download
            // preference defaulting to true.
            this.callback.startApkDownload(this.activity, this.updateInfo, true, SpUtils.getBoolean(this.activity, SpKey.APP_WIFI_AUTO_DOWNLOAD_APK, true));
        }
    }

    public void show() {
        if (!AppUpdateManager.isUpdateInvalid(this.activity, this.updateInfo)) {
            super.show();
        }
    }
}
