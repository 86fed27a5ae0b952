package com.jd.app.reader.login;

import android.os.Handler;

import com.jd.app.reader.login.callback.ResultCallback;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Success sends message 1 to LoginActivity's static handler, then closes. A failure message is
 * toasted, then closes.
 */
class BindActivityCallback implements ResultCallback {
    final LGBindWebActivity activity;

    BindActivityCallback(LGBindWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The static handler is null-checked before sending.
        Handler handler = LoginActivity.mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        this.activity.finish();
    }

    @Override
    public void onFail(String code, String message) {
        ToastUtils.showToast(this.activity.getApplication(), message);
        this.activity.finish();
    }
}
