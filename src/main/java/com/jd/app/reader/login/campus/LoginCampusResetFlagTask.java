/*
 * A Runnable that clears the static exitPending flag on LoginCampusActivity when it runs.
 */
package com.jd.app.reader.login.campus;

class LoginCampusResetFlagTask implements Runnable {
    final LoginCampusActivity activity;

    LoginCampusResetFlagTask(LoginCampusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginCampusActivity.exitPending = false;
    }
}
