/*
 * Receives push messages and new push tokens, passing both straight to the base service without
 * further handling.
 */
package com.jd.app.reader.huawei.push;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiPushService extends HmsMessageService {
    // 当推送消息到达应用端时，系统会回调此方法
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    // 当Push Kit返回新token时，系统会回调此方法
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
