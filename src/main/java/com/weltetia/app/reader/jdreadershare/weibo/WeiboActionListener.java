/*
 * Receives the outcome of a ShareSDK Weibo share and forwards it to the ShareResultListener,
 * passing the constant 1 in each callback. If there is no listener, or the listener returns false,
 * a default toast is shown for a cancel, a success or a failure. A return of true suppresses that
 * toast.
 */
package com.weltetia.app.reader.jdreadershare.weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.HashMap;

class WeiboActionListener implements PlatformActionListener {
    final WeiboShare weiboShare;
    final ShareResultListener listener;

    WeiboActionListener(WeiboShare weiboShare, ShareResultListener listener){
        this.weiboShare = weiboShare;
        this.listener = listener;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (listener == null || !listener.onCancel(1)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    "取消分享");
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> params) {
        if (listener == null || !listener.onComplete(1)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    "分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The stack trace is printed only when ShareSDK supplies a throwable; the listener and the
        // toast run either way.
        if(throwable != null){
            throwable.printStackTrace();
        }

        if (listener == null || !listener.onError(1)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    "分享失败，请稍后重试");
        }
    }
}
