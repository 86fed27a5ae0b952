package com.weltetia.app.reader.jdreadershare.weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.HashMap;

/**
 * If a ShareResultListener callback returns true, it has handled the result and the default toast
 * is skipped. With a null listener the toast always shows. Every callback passes 1 to the
 * listener.
 */
class WeiboActionListener implements PlatformActionListener {
    final WeiboShare weiboShare;
    final ShareResultListener listener;

    WeiboActionListener(WeiboShare weiboShare, ShareResultListener listener){
        this.weiboShare = weiboShare;
        this.listener = listener;
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        if (listener == null || !listener.onCancel(1)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    "取消分享");
        }
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        if (listener == null || !listener.onComplete(1)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    "分享成功");
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // The SDK may report an error without a Throwable.
        if(arg2 != null){
            arg2.printStackTrace();
        }

        if (listener == null || !listener.onError(1)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    "分享失败，请稍后重试");
        }
    }
}
