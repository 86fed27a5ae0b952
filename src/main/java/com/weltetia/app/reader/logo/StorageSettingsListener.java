/*
 * Closes the dialog, tries to open the system internal storage settings, and finishes the activity
 * whether or not that screen could be opened.
 */
package com.weltetia.app.reader.logo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开存储设置页面，并结束当前页面
 */
class StorageSettingsListener implements DialogInterface.OnClickListener {
    final  JdLogoActivity activity;

    StorageSettingsListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        // A launch failure is only printed, so the finish below still runs.
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
