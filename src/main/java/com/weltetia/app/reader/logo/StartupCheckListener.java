/*
 * Routes the permission check result: success enters the app, and each failure code is handled on
 * its own.
 */
package com.weltetia.app.reader.logo;

import com.weltetia.app.reader.tools.permission.PermissionCallback;

/**
 * 权限检查回调
 */
class StartupCheckListener implements PermissionCallback {
    final  JdLogoActivity activity;

    StartupCheckListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code) {
        // Code -2 finishes the activity, -4 asks for permissions again, and -3 or any other code
        // leaves the screen as it is.
        switch (code) {
            case -2:
                activity.finish();
                break;
            // 不做处理
            case -3:
                break;
            case -4:
                // 重新申请权限
                activity.requestPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        activity.enterApp();
    }
}
