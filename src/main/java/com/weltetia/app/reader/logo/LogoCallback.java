/*
 * Passes the lifecycle owner to the FixErrorDownloadEvent callback base. Neither outcome touches
 * the activity, so the repair result has no effect through this class.
 */
package com.weltetia.app.reader.logo;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.main.FixErrorDownloadEvent;

/**
 * 修复下载事件回调，成功与失败均不做处理
 */
class LogoCallback extends FixErrorDownloadEvent.Callback {
    final JdLogoActivity activity;

    LogoCallback(JdLogoActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result) {
    }

    @Override
    public void onFail(int errorCode, String message) {
    }
}
