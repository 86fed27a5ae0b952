/*
 * Runs on a background thread and sends one WeChat payment request built from a WXPayInfo.
 */
package com.jd.app.reader.wxapi;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

final class WxPayRunnable implements Runnable {
    final WXPayInfo payInfo;

    WxPayRunnable(WXPayInfo wxPayInfo) {
        this.payInfo = wxPayInfo;
    }

    @Override
    public void run() {
        // Checks run in order: installed client, supported version, then non-null pay info. Each
        // failure stops the send, and the first two also show a toast.
        if (!WXPayLauncher.isWxInstalled()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "抱歉，您尚未安装微信");
            return;
        }

        if (!WXPayLauncher.isPaySupported()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "请升级到微信最新版本使用");
            return;
        }
        if (payInfo == null) {
            return;
        }
        try {
            // Each PayReq field is copied directly from payInfo, and the response arrives later in
            // WXPayEntryActivity.
            PayReq request = new PayReq();
            request.appId = payInfo.getAppId();
            request.partnerId = payInfo.getPartnerId();
            request.prepayId = payInfo.getPrepayId();
            request.nonceStr = payInfo.getNonceStr();
            request.timeStamp = payInfo.getTimeStamp();
            request.packageValue = payInfo.getPackageValue();
            request.sign = payInfo.getSign();
            WXPayLauncher.getWxApi().sendReq(request);
        } catch (Exception e) {
        }
    }

}
