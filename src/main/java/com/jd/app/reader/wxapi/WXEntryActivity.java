/*
 * Receives callbacks that WeChat delivers to the app. Each incoming intent, whether it comes at
 * creation or is delivered again, is passed to the WeChat API together with the shared
 * WXEventCallback, which finishes this activity once a response arrives. Messages that WeChat
 * opens in the app either bring up the app's main entry or, for app-extension messages that carry
 * a "jdread:" link, hand that link to SchemeFilterActivity for routing.
 */
package com.jd.app.reader.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.app.reader.tools.util.StringUtils;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.weltetia.app.reader.router.outsidetask.SchemeFilterActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity{
    private IWXAPI wxApi;
    private WXEventCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app id comes from the application's WX_APP_ID metadata, and false turns off
        // signature checking in the WeChat API.
        wxApi = WXAPIFactory.createWXAPI(this, ((BaseApplication) (getApplication())).getMetaData("WX_APP_ID"), false);
        callback = WXEventCallback.getInstance();
        // The activity is registered before handleIntent so that the singleton callback can finish
        // it after it processes the response.
        callback.setActivity(this);
        wxApi.handleIntent(getIntent(),callback);
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Brings the app forward through its launcher intent; the message content itself is
            // not read.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        if (callback != null) {
            wxApi.handleIntent(intent, callback);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage param) {
        if (param != null) {
            WXMediaMessage.IMediaObject obj = param.mediaObject;
            if (obj instanceof WXAppExtendObject) {
                WXAppExtendObject ext = (WXAppExtendObject) obj;
                String info = ext.extInfo;
                if (StringUtils.isEmpty(info)) {
                    return;
                }
                // The try wraps the launch, so a link that no activity can handle is logged
                // instead of crashing.
                try {
                    // Only extension info with this scheme prefix is routed, and any other string
                    // is ignored.
                    if (info.startsWith("jdread:")) {
                        Intent in = new Intent(this, SchemeFilterActivity.class);
                        in.setData(Uri.parse(info));
                        startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
