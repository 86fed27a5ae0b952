/*
 * Callback for saving the edited profile, bound to a LifecycleOwner. On success it broadcasts a
 * reload event, shows a toast and leaves the screen; on failure it shows a toast whose text
 * depends on the status code.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.psersonalcenter.event.UpdateProfileRequest;
import com.weltetia.app.reader.tools.event.ReloadEventU;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ProfileSaveCallback extends UpdateProfileRequest.ResultCallback {
    final PersonalCenterEditProfileActivity activity;

    ProfileSaveCallback(PersonalCenterEditProfileActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        // The reload event is posted before the lifecycle check, so subscribers are told to reload
        // even if this screen is already closing.
        EventBus.getDefault().post(new ReloadEventU());
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        ToastUtils.showToast(activity.getApp(), "\u4fdd\u5b58\u6210\u529f\uff01");
        // After the success toast, onBackPressed leaves the edit screen.
        activity.onBackPressed();
    }

    @Override
    public void onFail(int statusCode, String errMsg) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Status 400 shows the server's message as it is; any other code shows a fixed generic
        // failure text.
        if (statusCode == 400) {
            sb.append(errMsg);
        } else {
            sb.append("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
        }
        ToastUtils.showToast(activity.getApp(), sb.toString());
    }
}
