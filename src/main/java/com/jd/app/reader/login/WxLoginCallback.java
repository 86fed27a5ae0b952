package com.jd.app.reader.login;

import jd.wjlogin_sdk.model.WXTokenInfo;

import com.jd.app.reader.login.wechat.WeChatLoginManager;
import com.jd.app.reader.login.utils.LoginHelperHolder;

/**
 * Turns a received Wx authorization code into a WXTokenInfo, shows LoginActivity's waiting dialog,
 * and starts the SDK's Wx login. The result goes to a WxLoginResultCallback built with the
 * activity's unionFailProcessor.
 */
class WxLoginCallback implements WeChatLoginManager.WxCodeListener {

    final LoginActivity activity;

    WxLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWxCodeReceived(String code) {

        WXTokenInfo token = new WXTokenInfo();
        token.setCode(code);
        activity.showWaitingDialog();
        LoginHelperHolder.getLoginHelper().wxLogin(token,
                new WxLoginResultCallback(this, activity.unionFailProcessor));
    }

}
