package com.jd.app.reader.login;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.QRCodeScannedResult;

import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Handles the login SDK's check of a scanned QR token for LoginScanCodeActivity. Any error shows a
 * scan error. A failure records the scanned result's type in activity.scanState, when that result
 * is present, and maps the reply code to a message. Success does nothing here.
 */
class ScanTokenCallback extends OnDataCallback<QRCodeScannedResult> {

    final LoginScanCodeActivity activity;

    ScanTokenCallback(LoginScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        activity.showScanError("二维码错误，请重新扫描");
    }

    @Override
    public void onFail(FailResult failResult) {

        // A null failure only shows an unknown-error toast, and scanState keeps its earlier value.
        if (failResult == null) {
            ToastUtils.showToast(activity.getApplication(), "验证token失败，未知错误。");
            return;
        }

        byte resultCode = failResult.getReplyCode();
        QRCodeScannedResult qrCodeScannedResult = failResult.getQrCodeScannedResult();
        if (qrCodeScannedResult != null) {
            qrCodeScannedResult.getButtonTip();
            // scanState is written before the message is shown, so the activity holds the type
            // from the latest failed check.
            activity.scanState = qrCodeScannedResult.getType();
        }

        // Unlike the login-confirm callback, no code here leads to the login screen; every path
        // ends in a scan error, and codes other than 1, 54 and 55 share the text of code 1.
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
            default:
                activity.showScanError("二维码错误，请重新扫描");
                break;
        }

    }

    @Override
    public void onSuccess(QRCodeScannedResult qrCodeScannedResult) {

    }

}
