package com.weltetia.app.reader.router.command2;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Router event tagged "/main/InitSdkEvent". Its callback receives a Boolean.
 */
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

}
