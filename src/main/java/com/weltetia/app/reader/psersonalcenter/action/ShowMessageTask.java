/*
 * Posts a ShowMessageEvent with the stored code and message to the default EventBus each time it
 * runs. Wrapping the post in a Runnable lets it be scheduled for later.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.tools.event.ShowMessageEvent;

import org.greenrobot.eventbus.EventBus;

final class ShowMessageTask implements Runnable {
    final int code;
    final String message;

    ShowMessageTask(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ShowMessageEvent(code, message));
    }
}
