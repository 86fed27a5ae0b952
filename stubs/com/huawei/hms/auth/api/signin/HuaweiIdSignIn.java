// Stand-in for Huawei HMS account (not served): there is no Huawei account here, so sign-in answers "not signed in" (2001) unless the result intent carries a signed-in Huawei ID (extra EXTRA_SIGN_IN_RESULT, SignInHuaweiId JSON).
package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class HuaweiIdSignIn {
    public static final String EXTRA_SIGN_IN_RESULT = "com.huawei.hms.account.SIGN_IN_RESULT";
    static final int NOT_SIGNED_IN = 2001;

    public static HuaweiIdSignInClient getClient(Activity activity, HuaweiIdSignInOptions options) {
        return new HuaweiIdSignInClient(activity, options);
    }

    public static Task<SignInHuaweiId> getSignedInAccountFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_SIGN_IN_RESULT);
        if (!TextUtils.isEmpty(json)) {
            try {
                SignInHuaweiId id = SignInHuaweiId.fromJson(json);
                if (!TextUtils.isEmpty(id.getAccessToken()) || !TextUtils.isEmpty(id.getIdToken())) {
                    return Task.forResult(id);
                }
            } catch (Exception e) {
                return Task.forException(e);
            }
        }
        return Task.forException(new ApiException(new Status(NOT_SIGNED_IN, "Huawei ID not signed in")));
    }
}
