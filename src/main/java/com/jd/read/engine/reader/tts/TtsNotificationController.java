/*
 * Shows and removes the ongoing read-aloud notification and routes its exit and play buttons back
 * to the TTSReaderManager. showNotification builds a RemoteViews layout with the book name, an
 * asynchronously loaded cover and broadcast intents for both buttons. registerReceiver installs
 * ControlReceiver to catch those broadcasts, so the buttons act only after it has run.
 * cancelNotification undoes both, and because it nulls the notification field, a later
 * showNotification builds a fresh one.
 */
package com.jd.read.engine.reader.tts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.tools.base.AppConfig;

import com.weltetia.app.reader.tools.event.PlaybackStateEvent;

import org.greenrobot.eventbus.EventBus;

public class TtsNotificationController {

    /**
     * Shared by notify and both cancel paths, so they all act on the same notification.
     */
    private final static int NOTIFICATION_ID = 178;
    EngineReaderActivity activity;
    /**
     * Non-null while a notification is posted; showNotification returns at once while it is set.
     */
    Notification notification;
    private String bookName;
    private String bookAuthor;
    private String coverUrl;

    /**
     * Guards unregisterReceiver so cancelNotification never unregisters a receiver that
     * registerReceiver did not register.
     */
    private boolean receiverRegistered;
    NotificationManager notificationManager;
    private ControlReceiver receiver;
    private NotificationChannel channel;
    private TTSReaderManager manager;

    public TtsNotificationController(EngineReaderActivity activity, TTSReaderManager manager) {
        this.activity = activity;
        this.manager = manager;
        notificationManager = (NotificationManager) activity.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        this.bookName = activity.getBookName();
        this.bookAuthor = activity.getBookAuthor();
        this.coverUrl = activity.getBookCover();
    }

    /**
     * Can be called more than once: the flag is cleared before unregistering, and the notification
     * manager is fetched again if missing. Any exception is printed and swallowed.
     */
    public void cancelNotification() {
        try {
            if (receiverRegistered && receiver != null) {
                receiverRegistered = false;
                activity.unregisterReceiver(receiver);
            }
            if (notificationManager == null) {
                notificationManager = (NotificationManager) activity.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            notification = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification() {
        if (notification != null) return;
        try {
            final RemoteViews views = new RemoteViews(activity.getPackageName(), R.layout.reader_tts_notification_layout);

            // The cover arrives asynchronously, and NotificationCoverTarget receives the bitmap
            // together with these views; the notification below is posted without waiting for it.
            if (!TextUtils.isEmpty(coverUrl)) {
                Glide.with(activity.getApplication())
                        .asBitmap()
                        .load(coverUrl)
                        .into(new NotificationCoverTarget(this, views));
            }
            views.setTextViewText(R.id.reader_tts_notify_book_name, bookName);
            views.setTextViewText(R.id.reader_tts_notify_book_author, "正在使用示例应用语音朗读");

            // Both button intents share a request code but differ in action, so Android keeps them
            // as distinct PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing match.
            PendingIntent exitIntent = PendingIntent.getBroadcast(activity.getApplication(), 0x65, new Intent("com.jd.app.reader.tts.exit"), PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.reader_tts_notify_book_exit, exitIntent);

            PendingIntent playIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0x65, new Intent("com.jd.app.reader.tts.play"), PendingIntent.FLAG_UPDATE_CURRENT);
            //设置状态
            views.setOnClickPendingIntent(R.id.iv_reader_tts_state, playIntent);

            Intent intent = null;
            // getLaunchIntentForPackage returns null when the package has no launch activity. The
            // NullPointerException from setFlags is then caught, which leaves intent null for the
            // fallback below.
            try {
                intent = activity.getPackageManager().getLaunchIntentForPackage(AppConfig.packageName);
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent == null) {
                intent = new Intent(activity.getApplication(), EngineReaderActivity.class);
            }
            PendingIntent openIntent = PendingIntent.getActivity(activity.getApplication(), 0, intent, 0);

            Notification.Builder builder = new Notification.Builder(activity)
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(false)
                    .setVibrate(null)
                    .setContentIntent(openIntent)
                    .setSound(null);
            // API 26 and later require a channel, which is created once, kept in the field and set
            // up without sound, lights or vibration.
            if (Build.VERSION.SDK_INT >= 26) {
                if (channel == null) {
                    channel = new NotificationChannel("", "", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(null);

                    channel.setSound(null, null);   //设置静音
                    notificationManager.createNotificationChannel(channel);
                }
                builder.setChannelId(channel.getId());
            }
            // FLAG_NO_CLEAR replaces all other flags and keeps clear-all from removing the
            // notification; the same views serve as both the normal and expanded layout.
            if (Build.VERSION.SDK_INT >= 16) {
                notification = builder.build();
                notification.contentView = views;
                notification.bigContentView = views;
                notification.flags = Notification.FLAG_NO_CLEAR;
            } else {
                notification = new Notification();
                notification.contentView = views;
                notification.sound = null;
                notification.vibrate = new long[]{0};
                notification.contentIntent = openIntent;
                notification.flags = Notification.FLAG_NO_CLEAR;
            }

            // After posting, a NotificationStateCallback sharing these views is registered with
            // the manager, once for each notification built.
            notificationManager.notify(NOTIFICATION_ID, notification);
            NotificationStateCallback stateCallback = new NotificationStateCallback(this, views);
            manager.registerMediaCallback(stateCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new ControlReceiver for the exit and play actions and replaces the field
     * that cancelNotification unregisters.
     */
    public void registerReceiver() {
        try {
            receiver = new ControlReceiver();
            IntentFilter playerIntentFilter = new IntentFilter();
            playerIntentFilter.addAction("com.jd.app.reader.tts.exit");
            playerIntentFilter.addAction("com.jd.app.reader.tts.play");
            activity.registerReceiver(receiver, playerIntentFilter);
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity == null || manager == null) {
                return;
            }
            String action = intent.getAction();
            // Exit posts a PlaybackStateEvent flagged true, ends the session and removes the
            // notification. If the notification manager field is null, it is fetched from the
            // receiving context.
            if (action != null && action.equals("com.jd.app.reader.tts.exit")) {
                EventBus.getDefault().post(new PlaybackStateEvent(true));
                manager.exit();
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            } else if (action != null && action.equals("com.jd.app.reader.tts.play")) {
                if (manager == null) {
                    return;
                }
                MediaControllerCompat.TransportControls controls = manager.getTransportControls();
                if (controls == null) {
                    return;
                }
                // The play button toggles: it pauses when the manager reports STATE_PLAYING and
                // plays in any other state, and does nothing without transport controls.
                if (manager.getPlayState() == PlaybackStateCompat.STATE_PLAYING) {
                    controls.pause();
                } else {
                    controls.play();
                }
            }
        }
    }
}
