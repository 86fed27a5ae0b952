/*
 * Adapts ShareSDK's PlatformActionListener for image shares to a ShareResultListener. Cancel,
 * complete and error are forwarded with the platform type WechatShareHelper chose, not ShareSDK's
 * action code. The listener is held through a SoftReference, so once it is cleared every event is
 * dropped without notice.
 */
package com.weltetia.app.reader.jdreadershare.wechat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

class WechatImageShareCallback implements PlatformActionListener {
    final WechatShareHelper helper;
    final SoftReference listenerReference;
    final int platformType;

    WechatImageShareCallback(WechatShareHelper helper, SoftReference listenerReference, int platformType) {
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
        // The result map from ShareSDK is not passed on.
        ShareResultListener listener = (ShareResultListener) this.listenerReference.get();
        if (listener != null) {
            listener.onComplete(this.platformType);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable is only printed; the listener receives just the platform type.
        if (throwable != null) {
            throwable.printStackTrace();
        }
        ShareResultListener listener = (ShareResultListener) this.listenerReference.get();
        if (listener != null) {
            listener.onError(this.platformType);
        }
    }
}
