package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.SendEmailEntity;
import com.weltetia.app.reader.psersonalcenter.request.SendEmailRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Handles the reply to a send-email request. A reply with result code 0 shows success and closes
 * the email screen. A null reply, any other code or a request failure shows the failure toast and
 * keeps the screen open.
 */
class SendEmailCallback extends SendEmailRequest.ResponseCallback {
    final SendEmailActivity activity;

    SendEmailCallback(SendEmailActivity sendEmailActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = sendEmailActivity;
    }

    @Override
    public void onSuccess(SendEmailEntity sendEmailEntity) {
        // The null check comes first, so a missing body counts as a failure instead of causing an
        // error.
        if (sendEmailEntity != null && sendEmailEntity.getResult_code() == 0) {
            ToastUtils.showToast(this.activity.getApplication(), "发送成功");
            // Only a successful send closes the screen. After a failure the typed address stays in
            // place for another try.
            this.activity.finish();
            return;
        }
        ToastUtils.showToast(this.activity.getApplication(), "发送失败");
    }

    @Override
    public void onFail(int code, String msg) {
        // Network or request errors show the same generic failure toast. The code and message are
        // not shown.
        ToastUtils.showToast(this.activity.getApplication(), "发送失败");
    }
}
