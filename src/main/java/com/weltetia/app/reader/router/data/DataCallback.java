package com.weltetia.app.reader.router.data;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

/**
 * Callback of a {@link DataEvent}.
 */
public abstract class DataCallback<T> extends RouterCallBack<T> {

    public DataCallback(Application app) {
        super(app);
    }

    public DataCallback(LifecycleOwner owner) {
        super(owner);
    }

    public DataCallback(RouterCallBack<?> callBack) {
        super(callBack);
    }
}
