/*
 * Static entry point for WeChat payment. It owns the shared WeChat API object, reports whether the
 * client is installed and new enough, and hands a WXPayInfo to WxPayRunnable on a background
 * executor. It also holds payUrl, which WXPayEntryActivity reads when the payment result comes
 * back.
 */
package com.jd.app.reader.wxapi;

import android.content.Context;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.BackgroundExecutor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayLauncher {

    private static final String appId = com.weltetia.app.reader.tools.base.BaseApplication.
            getBaseApplication().getMetaData("WX_APP_ID");

    private static IWXAPI wxApi;

    public static String payUrl;

    /**
     * Creates the API object and registers the app id; any exception is swallowed, so callers
     * check wxApi for null afterwards.
     */
    public static void init(Context context){
        try{
            String id = appId;
            wxApi = WXAPIFactory.createWXAPI(context,id);
            wxApi.registerApp(id);
        }catch (Exception e){
        }
    }

    private static WXPayInfo payInfo = null;

    public static void setPayInfo(WXPayInfo info){
        payInfo = info;
    }

    /**
     * 获取当前手机微信版本是否支付版本
     */
    public static boolean isPaySupported(){
        if(wxApi == null){
            init(BaseApplication.getJDApplication());
        }
        // Compares the installed client's supported API level against a fixed minimum.
        return (wxApi != null && wxApi.getWXAppSupportAPI() >= 0x22000001);
    }

    /**
     * 是否安装了微信客户端
     */
    public static boolean isWxInstalled(){
        if(wxApi == null){
            init(BaseApplication.getJDApplication());
        }
        if(wxApi != null){
            return wxApi.isWXAppInstalled();
        }
        return false;
    }

    public static IWXAPI getWxApi(){
        if(wxApi == null){
            // Unlike init, this fallback creates the API object without calling registerApp.
            wxApi = WXAPIFactory.createWXAPI(com.weltetia.app.reader.tools.base.BaseApplication.getJDApplication(),appId);
        }
        return wxApi;
    }

    /**
     * 异步发送微信支付请求
     */
    public static void sendPayAsync(WXPayInfo payInfo){
        try{
            // Returns at once; the checks and the send happen on the background thread.
            BackgroundExecutor.execute(new WxPayRunnable(payInfo));
        }catch (Exception e){
        }
    }

}
