/*
 * Permission callback that opens the code scanner through ActivityRouter once the requested
 * permission is granted; onResult ignores the result code.
 */
package com.weltetia.app.reader.psersonalcenter.util;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.permission.PermissionCallback;

final class ScanPermissionListener implements PermissionCallback {
    final CoreActivity activity;

    ScanPermissionListener(CoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ActivityRouter.startActivity(activity, ActivityTag.JD_SCANNER_CODE_ACTIVITY);
    }

    @Override
    public void onResult(int result) {
    }
}
