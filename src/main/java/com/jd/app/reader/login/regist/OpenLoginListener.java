/*
 * Click handler that opens the login screen from the password-set screen by starting LoginActivity
 * with an explicit intent, leaving the current screen beneath it.
 */
package com.jd.app.reader.login.regist;

import android.content.Intent;
import android.view.View;

import com.jd.app.reader.login.LoginActivity;

class OpenLoginListener implements View.OnClickListener {

    final LGRegisterPasswordSetActivity activity;

    OpenLoginListener(LGRegisterPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
