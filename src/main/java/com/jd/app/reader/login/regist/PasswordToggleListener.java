/*
 * Switches the password field of the password-set screen between plain and masked text on each
 * click. The activity's passwordVisible flag picks the branch: when true the text is shown plain
 * with the display icon, when false it is masked with the hide icon. The flag is then inverted, so
 * the next click takes the other branch.
 */
package com.jd.app.reader.login.regist;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.jd.app.reader.R;

class PasswordToggleListener implements View.OnClickListener {

    final LGRegisterPasswordSetActivity activity;

    PasswordToggleListener(LGRegisterPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.passwordVisible) {
            this.activity.passwordToggle.setBackgroundResource(R.mipmap.login_display_password_icon);
            this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.passwordToggle.setBackgroundResource(R.mipmap.login_hide_password_icon);
            this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        this.activity.passwordVisible = !this.activity.passwordVisible;
        this.activity.passwordInput.postInvalidate();
        Editable text = this.activity.passwordInput.getText();
        // Keep the cursor at the end of the input
        if (text instanceof Spannable) {
            // Editable already extends Spannable, so this check only filters out a null text; for
            // "abc" the cursor lands at offset 3.
            Spannable spannable = text;
            Selection.setSelection(spannable, text.length());
        }

    }
}
