/*
 * Updates the login screen's get-code button on each countdown tick, greying its text and showing
 * the seconds left.
 */
package com.jd.app.reader.login.campus;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.CountdownTimer;

class LoginCampusCountdownTickListener implements CountdownTimer.CountdownTickListener {
    final LoginCampusActivity activity;

    LoginCampusCountdownTickListener(LoginCampusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUnitFinished) {
        activity.getVerificationCodeTv.setTextColor(activity.getResources().getColor(R.color.color_93918c));
        // Integer division truncates, so 59999 ms left shows as 59s and anything under 1000 ms
        // shows as 0s.
        activity.getVerificationCodeTv.setText(String.format("%ds", millisUnitFinished / 1000));//设置倒计时时间
    }
}
