/*
 * Click handler that empties the password field of the password-set screen it was created for.
 */
package com.jd.app.reader.login.regist;

import android.view.View;

class ClearInputListener implements View.OnClickListener {

    final LGRegisterPasswordSetActivity activity;

    ClearInputListener(LGRegisterPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.passwordInput.setText("");
    }
}
