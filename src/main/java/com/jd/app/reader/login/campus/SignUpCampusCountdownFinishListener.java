/*
 * Restores the sign-up screen's get-verification-code button when its countdown ends: blue text,
 * the original label, and clickable again.
 */
package com.jd.app.reader.login.campus;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.CountdownTimer;

class SignUpCampusCountdownFinishListener implements CountdownTimer.CountdownFinishListener {
    final SignUpCampusActivity activity;

    SignUpCampusCountdownFinishListener(SignUpCampusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getVerificationCodeTv.setTextColor(activity.getResources().getColor(R.color.tob_text_blue_color));
        activity.getVerificationCodeTv.setText(R.string.login_campus_get_verification_code_str);
        // Making the button clickable again lets the user ask for a new code.
        activity.getVerificationCodeTv.setClickable(true);
    }
}
