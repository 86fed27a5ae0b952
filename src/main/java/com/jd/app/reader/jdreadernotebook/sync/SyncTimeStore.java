/*
 * Stores the last sync time in app preferences under a key built from the signed-in account. Each
 * account therefore reads and writes its own value, and getSyncTime returns 0 until a time has
 * been saved for the current key.
 */
package com.jd.app.reader.jdreadernotebook.sync;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseApplication;

public class SyncTimeStore {
    /**
     * 保存最新同步时间
     */
    public static void saveSyncTime(long time) {
        com.weltetia.app.reader.tools.prefs.PrefsHelper.getInstance().putLong(BaseApplication.getBaseApplication(),buildCacheKey(),time);
    }

    private static String buildCacheKey() {
        StringBuilder syncTimeStore = new StringBuilder();
        // The key is the pin followed directly by the user id, with no separator between them.
        syncTimeStore.append(UserManager.getInstance().getPin());
        syncTimeStore.append(UserManager.getInstance().getUserId());
        return syncTimeStore.toString();
    }

    /**
     * 获得最后同步的时间点
     */
    public static long getSyncTime() {
        return com.weltetia.app.reader.tools.prefs.PrefsHelper.getInstance().getLong(BaseApplication.getBaseApplication(),buildCacheKey(),0L);
    }
}
