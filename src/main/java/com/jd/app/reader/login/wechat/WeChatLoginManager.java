package com.jd.app.reader.login.wechat;

import android.app.Activity;

import com.jd.app.reader.wxapi.WXEventCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * WeChat sign-in: sends an auth request to WeChat; the code comes back through WXEntryActivity and
 * WXEventCallback and is handed to the listener given to init.
 */
public class WeChatLoginManager implements WXEventCallback.AuthCallback {

    public interface WxCodeListener {
        void onWxCodeReceived(String code);
    }

    private static WeChatLoginManager instance;

    private IWXAPI wxApi;
    private WxCodeListener listener;

    private WeChatLoginManager() {
    }

    public static synchronized WeChatLoginManager getInstance() {
        if (instance == null) {
            instance = new WeChatLoginManager();
        }
        return instance;
    }

    /**
     * Binds the manager to the current login screen; the last init wins.
     */
    public void init(Activity activity, WxCodeListener listener) {
        this.listener = listener;
        String appId = BaseApplication.getBaseApplication().getMetaData("WX_APP_ID");
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, false);
        wxApi.registerApp(appId);
        // WXEventCallback keeps this weakly; the singleton keeps it reachable.
        WXEventCallback.getInstance().setAuthCallback(this);
    }

    /**
     * Called when the login screen is destroyed: drops its listener unless a later init replaced it.
     */
    public void release(WxCodeListener bound) {
        if (listener == bound) {
            listener = null;
        }
    }

    public void login() {
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "jdreader_wx_login";
        wxApi.sendReq(req);
    }

    @Override
    public void onAuthCode(String code) {
        if (listener != null) {
            listener.onWxCodeReceived(code);
        }
    }

    @Override
    public void onError(String reason) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), reason);
    }
}
