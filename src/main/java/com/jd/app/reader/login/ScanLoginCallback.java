package com.jd.app.reader.login;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.QRCodeScannedResult;

import com.weltetia.app.reader.tools.event.ActivityEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the result of confirming a scanned QR-code login in LoginScanCodeActivity. Success shows
 * a toast, posts an ActivityEvent on the default EventBus and closes the screen. Errors show a
 * scan error message. Failures map the SDK reply code to a scan error message, except codes 11 to
 * 14, which send the user to login.
 */
class ScanLoginCallback extends OnCommonCallback {

    final LoginScanCodeActivity activity;

    ScanLoginCallback(LoginScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult error) {
        activity.showScanError("二维码错误，请重新扫描");
    }

    @Override
    public void onFail(FailResult result) {

        // A null result only shows the text "onFail" as a toast and skips the reply-code mapping.
        if (result == null) {
            ToastUtils.showToast(activity.getApplication(), "onFail");
            return;
        }

        byte resultCode = result.getReplyCode();
        QRCodeScannedResult qrCodeScannedResult = result.getQrCodeScannedResult();
        if (qrCodeScannedResult != null) {
            qrCodeScannedResult.getButtonTip();
        }

        // Codes 1, 54 and 55 each have their own message; any other code outside 11 to 14 falls
        // back to the same text as code 1.
        switch (resultCode) {
            case 1:
                activity.showScanError("二维码错误，请重新扫描");
                break;
            case 54:
                activity.showScanError("二维码无效，请重新扫描");
                break;
            case 55:
                activity.showScanError("二维码已过期，请重新扫描");
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                activity.goToLogin();
                break;
            default:
                activity.showScanError("二维码错误，请重新扫描");
                break;
        }

    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(activity.getApplication(), "登录成功");
        // The event is posted before finish, so listeners learn of the login while this screen is
        // closing.
        EventBus.getDefault().post(new ActivityEvent());
        activity.finish();
    }

}
