package com.weltetia.app.reader.router.action.pay.autobuyswitch;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * Callback of the auto-buy switch request.
 */
public abstract class SetAutoBuyCallback extends RouterCallBack<Void> {

    public SetAutoBuyCallback(Application app) {
        super(app);
    }

    public SetAutoBuyCallback(LifecycleOwner owner) {
        super(owner);
    }

    public SetAutoBuyCallback(RouterCallBack<?> callBack) {
        super(callBack);
    }
}
