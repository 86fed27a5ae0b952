/*
 * Posts a new RefreshEvent to the default EventBus each time it runs.
 */
package com.weltetia.app.reader.main.action;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.RefreshEvent;

class RefreshEventTask implements Runnable {
	final OpenBookAction action;

	RefreshEventTask(OpenBookAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(new RefreshEvent());
	}
}
