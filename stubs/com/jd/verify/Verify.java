// Stand-in for the captcha library com.jd.verify (not served): every captcha with a session id is passed at once; an empty session id is reported invalid.
package com.jd.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.verify.model.IninVerifyInfo;

import java.util.UUID;

public class Verify {
    private static final Verify INSTANCE = new Verify();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    public static Verify getInstance() {
        return INSTANCE;
    }

    public Verify setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public void init(final String sessionId, Context context, String deviceId, String account,
                     final SSLDialogCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(sessionId)) {
                    callback.invalidSessiongId();
                } else {
                    callback.onSuccess(new IninVerifyInfo(UUID.randomUUID().toString().replace("-", "")));
                }
            }
        });
    }
}
