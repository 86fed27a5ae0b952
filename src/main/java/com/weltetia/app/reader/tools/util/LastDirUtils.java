package com.weltetia.app.reader.tools.util;

import android.content.Context;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/** The folder the local file browser was last in (empty when none is stored). */
public class LastDirUtils {

    public static String getLastDir(Context context) {
        return SpUtils.getString(context, SpKey.SDCARD_PATH, "");
    }
}
