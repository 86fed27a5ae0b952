package com.weltetia.app.reader.router.event.dictionary.query;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * Callback of a dictionary look-up.
 */
public abstract class QueryCallback<T> extends RouterCallBack<T> {

    public QueryCallback(Application app) {
        super(app);
    }

    public QueryCallback(LifecycleOwner owner) {
        super(owner);
    }

    public QueryCallback(RouterCallBack<?> callBack) {
        super(callBack);
    }
}
