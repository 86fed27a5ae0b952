/*
 * Fills SettingActivity's device-manage text with the device count returned by the request, using
 * the personal_center_device_count string as a format pattern.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.GetDeviceCountEvent;

class DeviceCountCallback extends GetDeviceCountEvent.Callback {
    final SettingActivity activity;

    DeviceCountCallback(SettingActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer result) {
        // The boxed count is the single format argument, so the pattern must consume exactly one
        // value.
        this.activity.deviceManageTextView.setText(String.format(this.activity.getString(R.string.personal_center_device_count), new Object[]{result}));
    }

    /**
     * A failed request leaves the text as it was.
     */
    @Override
    public void onFail(int code, String msg) {
    }
}
