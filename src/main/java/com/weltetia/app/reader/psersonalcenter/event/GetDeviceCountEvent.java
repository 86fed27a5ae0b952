package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * The settings screen's device count request (handled by the device count action).
 */
public class GetDeviceCountEvent extends DeviceCountRequest {

    public abstract static class Callback extends RouterCallBack<Integer> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
