/*
 * Router event carrying a forceUpdate flag, with replies typed as AppUpdateInfoEntity. The
 * no-argument constructor is the same as passing false. Request2 takes only a LifecycleOwner.
 * Callback also accepts an Application or another RouterCallBack.
 */
package com.weltetia.app.reader.router.command.app;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class CheckAppVersionUpdateEvent extends RouterEvent {
    /**
     * This field is package-private and not final, so code in this package can change it after
     * construction.
     */
    boolean forceUpdate;

    public CheckAppVersionUpdateEvent(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public CheckAppVersionUpdateEvent() {
        this.forceUpdate = false;
    }

    @Override
    public String getTag() {
        return "/main/CheckAppVersionUpdateEvent";
    }

    public static abstract class Request2 extends RouterCallBack<AppUpdateInfoEntity>{
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class Callback extends RouterCallBack<AppUpdateInfoEntity> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
