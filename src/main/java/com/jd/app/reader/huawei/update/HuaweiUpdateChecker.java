package com.jd.app.reader.huawei.update;

import android.content.Context;

/**
 * On Huawei devices, asks the Huawei app store for an update of this app after a failed version check.
 */
public final class HuaweiUpdateChecker {

    private HuaweiUpdateChecker() {
    }

    /**
     * The flag (manual check / forced) does not change the store check: the store shows its own
     * dialog when an update exists.
     */
    public static void checkUpdate(Context context, boolean flag) {
        HuaweiUpdateUtil.checkAppUpdate(context, false);
    }
}
