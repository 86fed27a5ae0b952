/*
 * Shared, process-wide handler for WeChat API responses, reached through getInstance. Login
 * responses become an auth code or an error message for the AuthCallback, and share responses
 * become a numeric status for PayResultCallback. After any response it finishes the activity given
 * to setActivity, so setActivity, and setAuthCallback for logins, must be called before a response
 * is handled. The activity and the auth callback are held weakly, so something else must keep them
 * alive.
 */
package com.jd.app.reader.wxapi;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;

/**
 * 微信分享回调处理类
 */
public class WXEventCallback implements IWXAPIEventHandler {
    /**
     * Held weakly so the singleton does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private static WXEventCallback instance;

    //微信发送消息结果回调
    public interface PayResultCallback {
        /**
         * 回调方法，不能进行耗时操作
         *
         * @param status 1：成功 2：取消 3：失败
         */
        void onResult(int status);
    }

    private PayResultCallback resultCallback;

    private WXEventCallback() {
    }

    /**
     * Creates the single instance on the first call; later calls return the same object along with
     * its registered callbacks.
     */
    public static WXEventCallback getInstance() {
        if (instance == null) {
            instance = new WXEventCallback();
        }
        return instance;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp result = (SendAuth.Resp) baseResp;
            int errCode = result.errCode;
            String authCode = result.code;
            // If the auth listener has been garbage-collected, the login result is dropped, but
            // the activity is still finished below.
            AuthCallback callback = authCallback.get();
            if (callback != null) {
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    if (!TextUtils.isEmpty(authCode)) {
                        callback.onAuthCode(authCode);
                    } else {
                        callback.onError("微信未返回授权码");
                    }
                } else {
                    // Picks a prefix from the error code; for example, a user cancel gives "取消登录:"
                    // followed by the numeric code.
                    String error = (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) ? "取消登录:" : (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) ? "用户拒绝授权:" : "微信错误码:";
                    callback.onError(error + errCode);
                }
            }

        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Maps share results to the status values documented on PayResultCallback: OK gives 1,
            // cancel gives 2 and denied gives 3, while any other code reports nothing.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //拒绝
                    if (resultCallback != null) {
                        resultCallback.onResult(3);
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //成功
                    if (resultCallback != null) {
                        resultCallback.onResult(1);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (resultCallback != null) {
                        resultCallback.onResult(2);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every response type, including types that neither branch handles.
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public interface AuthCallback {
        void onAuthCode(String code);

        /**
         * 授权失败
         */
        void onError(String reason);
    }

    private WeakReference<AuthCallback> authCallback;

    public void setAuthCallback(AuthCallback callback) {
        this.authCallback = new WeakReference<>(callback);
    }
}
