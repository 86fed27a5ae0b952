package com.weltetia.app.reader.router.data;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

/**
 * Callback that reports success and failure through one method. On failure the data is the error
 * message and the event type the error code.
 */
public abstract class BaseRequestCallback extends RouterCallBack<Object> {

    public BaseRequestCallback(Application app) {
        super(app);
    }

    public BaseRequestCallback(LifecycleOwner owner) {
        super(owner);
    }

    public abstract void onResult(boolean success, Object data, Object eventType);

    @Override
    public void onSuccess(Object data) {
        onResult(true, data, null);
    }

    @Override
    public void onFail(int code, String msg) {
        onResult(false, msg, code);
    }
}
