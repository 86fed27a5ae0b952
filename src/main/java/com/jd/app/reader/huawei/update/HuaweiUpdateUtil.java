/*
 * Starts a Huawei update check with the application context, asking for the result to be shown at
 * once. The check targets this app's package unless isAllPkgName is true. Results come back
 * through HuaweiUpdateCheckCallback.
 */
package com.jd.app.reader.huawei.update;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.otaupdate.UpdateParams;

public class HuaweiUpdateUtil {

    /**
     * Returns at once for a null intent. Otherwise it reads the "status" extra, which defaults to
     * -1.
     */
    static void handleUpdateInfo(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int status = intent.getIntExtra("status", -1);

    }


    public static void checkAppUpdate(Context context, boolean isAllPkgName) {
        if (context == null) {
            return;
        }
        Context appCxt = context.getApplicationContext();
        UpdateParams.Builder builder = new UpdateParams.Builder();
        builder.setIsShowImmediate(true);
        // When isAllPkgName is true, no target package is set.
        if (!isAllPkgName) {
            builder.setTargetPkgName(appCxt.getPackageName());
        }
        UpdateSdkAPI.checkAppUpdate(context.getApplicationContext(), builder.build(), new HuaweiUpdateCheckCallback(appCxt));
    }

}
