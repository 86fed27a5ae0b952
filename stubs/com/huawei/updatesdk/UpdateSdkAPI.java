// Stand-in for the Huawei update SDK (not served): every check answers "no update" (status 3) on the main looper.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateParams;

public class UpdateSdkAPI {
    /** Value of the "status" extra when the store has no newer version. */
    private static final int NO_UPGRADE_INFO = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static CheckUpdateCallBack pending;

    public static void checkAppUpdate(Context context, UpdateParams params, CheckUpdateCallBack callBack) {
        pending = callBack;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                CheckUpdateCallBack c = pending;
                if (c != null) {
                    c.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO));
                }
            }
        });
    }

    public static void releaseCallBack() {
        pending = null;
    }
}
