/*
 * Saves and reads the last bookshelf sort time in CacheHelper as a decimal string. The key
 * includes the current user's pin and team id, so each user and team pair keeps its own value.
 * Every exception is printed and swallowed, and loadSortActionTime returns 0 when reading or
 * parsing throws.
 */
package com.weltetia.app.reader.bookshelf.cover;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.cache.CacheHelper;

public class SortActionTimes {

    public static void saveSortActionTime(long time)
    {
        try {
            CacheHelper.putString(sortActionTimeKey() ,String.valueOf(time));
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void saveCurrentSortActionTime() {
        try {
            CacheHelper.putString(sortActionTimeKey() ,String.valueOf(System.currentTimeMillis()));
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String sortActionTimeKey()
    {
        final UserManager userManager = UserManager.getInstance();
        // Key form: bookshelf_sort_action_time_<pin>_<teamId>; the pin and team id are read again
        // on every call.
        return  "bookshelf_sort_action_time_" + userManager.getPin() + "_" + userManager.getTeamId();
    }

    public static long loadSortActionTime()
    {
        try {
            // Reads the stored string back as a long; any failure here falls through to the 0
            // below.
            long time = Long.parseLong(CacheHelper.getString(sortActionTimeKey()));
            return time;
        }
        catch (Throwable e){
            e.printStackTrace();
        }
        return 0;
    }
}
