// Stand-in for Huawei HMS account (not served): the sign-in screen; there is no Huawei account, so it closes at once as cancelled.
package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class HuaweiIdSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
