/*
 * Reads the device count from a device-count reply and hands that single number to the router
 * callback of PersonalCenterGetDeviceCountAction.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.entity.DeviceCountEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeviceCountRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class DeviceCountCallback extends ParamCallback {
    final PersonalCenterGetDeviceCountAction action;
    final DeviceCountRequest request;

    DeviceCountCallback(final PersonalCenterGetDeviceCountAction action, final DeviceCountRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        DeviceCountEntity deviceEntity = JsonUtils.fromJson(responseString, DeviceCountEntity.class);
        // onRouterSuccess is called only for a parsed entity with result code 0 and non-null data.
        // It carries just the value of getDeviceCount, not the data object, and no other reply
        // leads to a call on the callback.
        if (deviceEntity != null && deviceEntity.getResultCode() == 0 && deviceEntity.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), deviceEntity.getData().getDeviceCount());
        }
    }
}
