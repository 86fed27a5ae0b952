/*
 * When run, posts a LoginResultEvent with the stored code and message on the default EventBus;
 * LoginManager schedules it to deliver login errors after a delay.
 */
package com.jd.app.reader.login.session;

import com.weltetia.app.reader.tools.event.LoginResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Title: LoginErrorRunnable</p>
 *
 * <p>Description: 检查登录态错误回调</p>
 *
 */
final class LoginErrorRunnable implements Runnable {
	final int code;
	final String message;

	LoginErrorRunnable(int codeArg, String messageArg) {
		this.code = codeArg;
		this.message = messageArg;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(new LoginResultEvent(this.code, this.message));
	}
}
