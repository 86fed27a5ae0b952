/*
 * Watches JPush alias and tag operation results. When a tag operation fails with a code outside
 * the accepted set, it schedules a delayed retry of PushTagManager.updateAliasAndTags through
 * TagRetryHandler.
 */
package com.jd.app.reader.push;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.weltetia.app.reader.tools.util.LogUtils;

public class JDTagMessageReceiver extends JPushMessageReceiver {
    /**
     * This count is static and shared with TagRetryHandler, which increments it on each retry and
     * resets it after 20.
     */
    public static int retryCount;
    private Handler retryHandler = new TagRetryHandler(this);
    /**
     * Remembers the handler that holds the last scheduled retry, so a newer failure can cancel it
     * even when it belongs to another receiver instance.
     */
    private static Handler pendingRetryHandler;

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtils.info("JPush", " onAliasOperatorResult = " + jPushMessage.getErrorCode() + " === ");
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        int errorCode = jPushMessage.getErrorCode();
        //当错误码不为0时，和平台的通讯可能有问题，因此我们需要在一定的时间后重试设置tag
        if (!(0 == errorCode || 6012 == errorCode || 6009 == errorCode || 6015 == errorCode ||
                6016 == errorCode || 6017 == errorCode)) {
            if (pendingRetryHandler != null) {
                pendingRetryHandler.removeMessages(1);
            }
            pendingRetryHandler = retryHandler;
            // Message 1 fires after 15 * 1000 = 15000 ms; repeated failures keep only the most
            // recent pending retry.
            retryHandler.sendEmptyMessageDelayed(1, 15 * 1000);
        }
        LogUtils.info("JPush", " onTagOperatorResult = " + errorCode + " === ");
    }
}
