/*
 * Handler on the given looper that calls the manager's flushReadTime for each message whose what
 * equals the manager's MSG_TIME_UP; other messages are ignored.
 */
package com.jd.app.reader.menu.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReadTimeHandler extends Handler {

    final ReadTimeManager manager;

    ReadTimeHandler(ReadTimeManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == manager.MSG_TIME_UP) {
            manager.flushReadTime();
        }
    }
}
