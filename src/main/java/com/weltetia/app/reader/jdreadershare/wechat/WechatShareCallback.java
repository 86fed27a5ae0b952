/*
 * Adapts ShareSDK's PlatformActionListener for web page shares started by
 * WechatShareHelper.shareWebPage to a ShareResultListener. Each event is forwarded with the stored
 * platform type, 2 or 3, in place of ShareSDK's own action code. The listener is reached through a
 * SoftReference, so after it is cleared the events go nowhere.
 */
package com.weltetia.app.reader.jdreadershare.wechat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

class WechatShareCallback implements PlatformActionListener {
    final WechatShareHelper helper;
    final SoftReference listenerReference;
    final int platformType;

    WechatShareCallback(WechatShareHelper helper, SoftReference listenerReference, int platformType) {
        this.helper = helper;
        this.listenerReference = listenerReference;
        this.platformType = platformType;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ShareResultListener listener = (ShareResultListener) this.listenerReference.get();
        if (listener != null) {
            listener.onCancel(this.platformType);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        // The platform, action code and result map are all ignored.
        ShareResultListener listener = (ShareResultListener) this.listenerReference.get();
        if (listener != null) {
            listener.onComplete(this.platformType);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The stack trace is printed before the listener is told, and the listener never sees the
        // throwable itself.
        if (throwable != null) {
            throwable.printStackTrace();
        }
        ShareResultListener listener = (ShareResultListener) this.listenerReference.get();
        if (listener != null) {
            listener.onError(this.platformType);
        }
    }
}
