/*
 * Handler that makes the channel page fragment attach its web view when a message with what equal
 * to 1 arrives; other messages go only to the base Handler.
 */
package com.jd.app.reader.bookstore.channel;

import android.os.Handler;
import android.os.Message;

class ChannelPageHandler extends Handler {
    final BSWebChannelPageFragment fragment;

    ChannelPageHandler(BSWebChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.attachWebView();
        }
        super.handleMessage(msg);
    }
}
