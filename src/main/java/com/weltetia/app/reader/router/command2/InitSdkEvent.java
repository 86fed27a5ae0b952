/*
 * Router event with no data of its own, only a fixed tag and a Boolean reply. Request2 is built
 * from a LifecycleOwner. Callback accepts an Application, a LifecycleOwner or another
 * RouterCallBack and passes it unchanged to RouterCallBack.
 */
package com.weltetia.app.reader.router.command2;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class InitSdkEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/main/InitSdkEvent";
    }

    public static abstract class Request2 extends RouterCallBack<Boolean> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class Callback extends RouterCallBack<Boolean> {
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
