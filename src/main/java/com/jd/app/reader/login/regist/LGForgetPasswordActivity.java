package com.jd.app.reader.login.regist;

import android.os.Bundle;

import com.jd.app.reader.login.LGBindWebActivity;
import com.weltetia.app.reader.tools.network.ApiUrls;

/**
 * Forgot-password: the account web page for resetting a password, in the bind web screen.
 */
public class LGForgetPasswordActivity extends LGBindWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("url") == null) {
            // The page sits next to the register box page on the h5 host.
            String h5 = ApiUrls.registerBoxUrl.substring(0, ApiUrls.registerBoxUrl.lastIndexOf('/') + 1);
            getIntent().putExtra("url", h5 + "p_forget_password");
            getIntent().putExtra("title", "找回密码");
        }
        super.onCreate(savedInstanceState);
    }
}
