/*
 * Computes the cache size on a worker thread, away from the UI thread, and hands the resulting
 * string to SettingActivity's mHandler in a Message whose what is 1002.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.os.Message;

class CacheSizeThread extends Thread {
    final SettingActivity activity;

    CacheSizeThread(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String cacheSize = CacheUtils.getCacheSize(this.activity);
            // Hand the computed cache size over to the activity's handler
            Message msg = Message.obtain();
            msg.what = 1002;
            msg.obj = cacheSize;
            this.activity.mHandler.sendMessage(msg);
        } catch (Exception e) {
            // On any exception the failure is only printed, so no message reaches the handler and
            // the shown size stays as it was.
            e.printStackTrace();
        }
    }
}
