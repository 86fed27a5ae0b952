package com.weltetia.app.reader.psersonalcenter.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * The number of devices signed in to the account; the callback gets the count.
 */
public class DeviceCountRequest extends RouterEvent {
    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterGetDeviceCountEvent";
    }
}
