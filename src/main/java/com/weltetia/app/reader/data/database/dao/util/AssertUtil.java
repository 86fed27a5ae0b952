package com.weltetia.app.reader.data.database.dao.util;

import android.app.Application;
import android.content.Context;

/**
 * Checks for the database holders, which keep a session for the whole process and so must not
 * hold on to an activity.
 */
public class AssertUtil {

    public static void assertApplicationContext(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("an application context is needed, got " + context);
        }
    }
}
