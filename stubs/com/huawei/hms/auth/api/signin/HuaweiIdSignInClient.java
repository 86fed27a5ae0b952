// Stand-in for Huawei HMS account (not served): starts the sign-in screen; silent sign-in always answers "not signed in".
package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class HuaweiIdSignInClient {
    private final Activity activity;
    private final HuaweiIdSignInOptions options;

    HuaweiIdSignInClient(Activity activity, HuaweiIdSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Task<SignInHuaweiId> silentSignIn() {
        return Task.forException(new ApiException(new Status(HuaweiIdSignIn.NOT_SIGNED_IN, "Huawei ID not signed in")));
    }

    /** Signs the (absent) Huawei ID out: always done. */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }

    /** The sign-in screen; with no Huawei account it closes at once without a result. */
    public Intent getSignInIntent() {
        return new Intent(activity, HuaweiIdSignInActivity.class);
    }
}
