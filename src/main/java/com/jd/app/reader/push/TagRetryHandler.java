/*
 * Runs each delayed retry posted by JDTagMessageReceiver. While the shared retryCount is below 20,
 * it increments the count and reruns PushTagManager.updateAliasAndTags. At 20 it resets the count
 * to 0 without retrying.
 */
package com.jd.app.reader.push;

import android.os.Handler;
import android.os.Message;

import com.weltetia.app.reader.tools.base.BaseApplication;

class TagRetryHandler extends Handler {
    final JDTagMessageReceiver receiver;

    TagRetryHandler(JDTagMessageReceiver jdTagMessageReceiver) {
        this.receiver = jdTagMessageReceiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (JDTagMessageReceiver.retryCount < 20) {
            JDTagMessageReceiver.retryCount++;
            PushTagManager.updateAliasAndTags(BaseApplication.getJDApplication());
            return;
        }
        JDTagMessageReceiver.retryCount = 0;
    }
}
