package com.jd.app.reader.login.jdlogin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * The shopping app comes back here once its user agrees to sign in to this app
 * (openapp.jdreadermobile://jdlogin?token=…). The token goes to the sign-in screen, which waits
 * for it, and this screen closes.
 */
public class JdLoginResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        EventBus.getDefault().post(new JdLoginResultEvent(data == null ? null : data.getQueryParameter("token")));
        finish();
    }
}
