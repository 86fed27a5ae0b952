package com.weltetia.app.reader.tools.util;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app may set calendar reminders (both calendar permissions granted). */
public class AppStateUtils {

    public static boolean isEnabled(Application app) {
        return ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(app, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
