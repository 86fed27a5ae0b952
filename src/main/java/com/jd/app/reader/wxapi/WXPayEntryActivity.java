/*
 * Receives the result of a WeChat payment request sent by WxPayRunnable. On success, if
 * WXPayLauncher.payUrl is set, it posts a WXPaySuccessEvent to the router in the background, and
 * WxPayCallback then opens the result page and closes this activity. Failures show a toast and
 * close the activity at once, while a cancel or an unknown code closes it silently.
 */
package com.jd.app.reader.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.jd.app.reader.pay.pay.event.WXPaySuccessEvent;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Read once when the class loads, so the application object must exist before this activity is
     * first used.
     */
    private static final String appId = BaseApplication.getBaseApplication().getMetaData("WX_APP_ID");
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handling the newly delivered intent means a result is still processed when the activity
        // is reused.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //nothing
    }

    @Override
    public void onResp(BaseResp baseResp) {
        boolean failed;
        // Only ERR_OK continues to the success path; the four listed failure codes share the toast
        // branch below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                failed = false;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                failed = true;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                return;
            default:
                finish();
                return;
        }

        // payUrl is static state set before payment starts; a null or empty value counts as a
        // failure even after ERR_OK.
        String callBackUrl = WXPayLauncher.payUrl;
        if (failed || callBackUrl == null || callBackUrl.equals("")) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "支付异常，请重试");
            finish();
            return;
        }
        RouterEvent event = new WXPaySuccessEvent(callBackUrl);
        // The activity serves both as the target to finish and as the lifecycle owner the event
        // callback is bound to.
        WXPaySuccessEvent.WXPaySuccessEventCallback callback = new WxPayCallback(this, this);
        event.setCallBack(callback);
        Router.executeBackground(event);
    }
}
