// Stand-in for the JPush SDK cn.jpush.android (not served): receiver of push results; JPushInterface sends them as a broadcast that onReceive turns into these callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/** Declare subclasses in the manifest with the action JPushInterface.ACTION_RECEIVE_MESSAGE. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case JPushInterface.KIND_ALIAS:
                onAliasOperatorResult(context, toMessage(intent));
                break;
            case JPushInterface.KIND_TAGS:
                onTagOperatorResult(context, toMessage(intent));
                break;
            case JPushInterface.KIND_CHECK_TAG:
                onCheckTagOperatorResult(context, toMessage(intent));
                break;
            case JPushInterface.KIND_MESSAGE: {
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, message);
                break;
            }
            case JPushInterface.KIND_OPENED: {
                NotificationMessage message = new NotificationMessage();
                message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
                message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onNotifyMessageOpened(context, message);
                break;
            }
            default:
                break;
        }
    }

    private static JPushMessage toMessage(Intent intent) {
        ArrayList<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
        return new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0),
                intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                tags == null ? null : new LinkedHashSet<>(tags),
                intent.getStringExtra(JPushInterface.EXTRA_CHECK_TAG),
                intent.getBooleanExtra(JPushInterface.EXTRA_CHECK_RESULT, false));
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
