/*
 * Continues startup after the SDK initialisation that the privacy agreement starts. Both success
 * and failure lead to the activity's permission request, so a failed initialisation never stops
 * the request.
 */
package com.weltetia.app.reader.logo;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command2.InitSdkEvent;

/**
 * 完全同意协议，运行权限申请
 */
class AgreeCallback extends InitSdkEvent.Callback {
    final  AgreeDialogListener parent;

    AgreeCallback(AgreeDialogListener parent, LifecycleOwner owner) {
        super(owner);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Boolean result) {
        parent.activity.requestPermissions();
    }

    @Override
    public void onFail(int errorCode, String message) {
        // 不管成功与否都要继续申请权限
        parent.activity.requestPermissions();
    }
}
