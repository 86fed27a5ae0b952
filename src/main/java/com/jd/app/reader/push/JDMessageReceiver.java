/*
 * Receives JPush custom messages and notification-open events. Custom messages are repacked into a
 * Bundle and dispatched on the push_type found in their JSON extra: types 1, 3, 4 and 5 fire
 * router events or EventBus posts and return. Type 2 with a valid token handles a sign-out, either
 * through an offline notification screen or through the MessageLoginCallback chain. Anything else,
 * or an extra that fails to parse, is shown as a local notification with a custom layout. Opened
 * notifications are routed to JumpRouter using jumpType and jumpParam.
 */
package com.jd.app.reader.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.event.team.NewTeamRemindEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.AccountEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.weltetia.app.reader.tools.network.PageNames;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JDMessageReceiver extends JPushMessageReceiver {

    private void handleCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extuend = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtils.info("JPush", " === extuend = " + extuend + " === ");
        // When the extra is empty, the dispatch is skipped and the message goes straight to the
        // notification path.
        if (!TextUtils.isEmpty(extuend)) {
            try {
                JSONObject jsonObject = new JSONObject(extuend);
                // getInt throws when push_type is missing or not numeric; the JSONException is
                // caught below, and the message then falls through to the local notification.
                int push_type = jsonObject.getInt("push_type");
                Log.d("JPush", "processCustomMessage: isLogin:" + UserManager.getInstance().hasValidToken() +
                        " LocalUuid:" + DeviceInfoUtils.getLocalUuid());
                // Type 2 without a valid token matches none of the branches below, so it is shown
                // as an ordinary notification.
                if (2 == push_type && UserManager.getInstance().hasValidToken()) {
                    String uuid = jsonObject.optString("uuid");
                    // The offline screen opens when the payload's uuid is absent or differs from
                    // this device's local uuid; only a matching uuid takes the openOfflineNotice
                    // route.
                    if (TextUtils.isEmpty(uuid) || !uuid.equals(DeviceInfoUtils.getLocalUuid())) {
                        Bundle offlineBundle = new Bundle();
                        offlineBundle.putInt("push_type", push_type);
                        offlineBundle.putString("uuid", uuid);
                        offlineBundle.putString(JPushInterface.EXTRA_MESSAGE, message);
                        // FLAG_ACTIVITY_NEW_TASK lets the start work when the receiver's context
                        // is not an activity.
                        ActivityRouter.startContextActivity(context, ActivityTag.JD_PASSIVE_OFFLINE_NOTIFICATION_ACTIVITY, offlineBundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        openOfflineNotice(context, push_type, message);
                    }
                    return;
                } else if (1 == push_type) {
                    RouterEvent routerEvent = new PersonalMessageCountEvent();
                    Router.executeBackground(routerEvent);
                    return;
                } else if (3 == push_type) {
                    String teamId = jsonObject.optString("team_id");
                    // An empty team_id drops the message without showing a notification.
                    if (TextUtils.isEmpty(teamId)) {
                        return;
                    }
                    RouterEvent routerEvent = new NewTeamRemindEvent(teamId);
                    Router.executeBackground(routerEvent);
                    return;
                } else if (4 == push_type) {
                    EventBus.getDefault().post(new LoginStateEvent(true));
                    EventBus.getDefault().post(new AccountEvent(PageNames.vipDetailsPage, true, false));
                    return;
                } else if (5 == push_type) {
                    // recharge_result is itself a JSON string and is parsed a second time; invalid
                    // nested JSON throws, and the message then falls through to the notification.
                    String recharge_result = jsonObject.optString("recharge_result");
                    if (!StringUtils.isEmpty(recharge_result)) {
                        JSONObject rechargeJSON = new JSONObject(recharge_result);
                        long orderId = rechargeJSON.optLong("order_id");
                        boolean success = rechargeJSON.optBoolean("success");
                        // optLong returns 0 for a missing order_id, so only a positive id posts
                        // the event; success defaults to false when absent.
                        if (orderId > 0) {
                            EventBus.getDefault().post(new RechargeSuccessEvent(String.valueOf(orderId), success));
                        }
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // An empty title is replaced with the app name so that the notification still has a title.
        if (TextUtils.isEmpty(title)) {
            LogUtils.error("JPush", "Unexpected: empty title (friend). Give up");
            title = context.getResources().getString(R.string.app_name);
        }

        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context,
                R.layout.customer_notitfication_layout,
                R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.mipmap.icon_notification;
        builder.layoutIconDrawable = R.mipmap.icon_notification;

        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // sound only between 7 and 22 o'clock, lights only otherwise
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, 06:59 gives hour 6 and 23:00 gives hour 23, and both get lights only; 07:00
        // through 22:59 also play sound.
        if (hour < 23 && hour > 6) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        // The builder is registered under id 2 before the local notification selects it with
        // setBuilderId(2), so the two ids must stay equal.
        JPushInterface.setPushNotificationBuilder(2, builder);

        JPushLocalNotification jPushLocalNotification = new JPushLocalNotification();
        jPushLocalNotification.setContent(message);
        // The raw extra string is attached unchanged, including when it failed to parse above.
        jPushLocalNotification.setExtras(extuend);
        jPushLocalNotification.setTitle(title);
        jPushLocalNotification.setBuilderId(2);
        JPushInterface.addLocalNotification(context, jPushLocalNotification);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The message id is reported as opened as soon as the custom message arrives, before any
        // parsing.
        JPushInterface.reportNotificationOpened(context, customMessage.messageId);
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_TITLE, customMessage.title);
        bundle.putString(JPushInterface.EXTRA_MESSAGE, customMessage.message);
        bundle.putString(JPushInterface.EXTRA_EXTRA, customMessage.extra);
        handleCustomMessage(context, bundle);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String notificationExtras = message.notificationExtras;
        if (!TextUtils.isEmpty(notificationExtras)) {
            try {
                JSONObject extrasJson = new JSONObject(notificationExtras);
                // jumpType is required here: a missing value throws, is caught, and the app is
                // restarted instead of jumping.
                int jumpType = extrasJson.getInt("jumpType");
                String jumpParam = extrasJson.optString("jumpParam");
                JumpRouter.launchHome(context, jumpType, jumpParam);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for empty extras or for any parse failure.
        JumpRouter.restartApp(context);
    }


    /**
     * Starts the login-state check for a type 2 message aimed at this device; MessageLoginCallback
     * keeps the message so that MainNavigationCallback can put it into a KickOutEvent.
     */
    private void openOfflineNotice(Context context, int push_type, String message) {
        RouterEvent routerEvent = new ExitLoginGetStateEvent();
        routerEvent.setCallBack(new MessageLoginCallback(this, (Application) context.getApplicationContext(), context, push_type, message));
        Router.executeBackground(routerEvent);
    }
}
