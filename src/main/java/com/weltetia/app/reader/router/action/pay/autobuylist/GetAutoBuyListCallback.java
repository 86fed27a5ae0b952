package com.weltetia.app.reader.router.action.pay.autobuylist;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.pay.AutoBuyListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * Callback of the auto-buy book list request.
 */
public abstract class GetAutoBuyListCallback extends RouterCallBack<AutoBuyListEntity> {

    public GetAutoBuyListCallback(Application app) {
        super(app);
    }

    public GetAutoBuyListCallback(LifecycleOwner owner) {
        super(owner);
    }

    public GetAutoBuyListCallback(RouterCallBack<?> callBack) {
        super(callBack);
    }
}
