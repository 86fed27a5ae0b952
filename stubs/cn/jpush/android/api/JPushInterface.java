// Stand-in for the JPush SDK cn.jpush.android (not served): keeps alias and tags in memory, answers through the JPushMessageReceiver callbacks and shows local notifications; no network.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Broadcast action the receivers (JPushMessageReceiver subclasses) are declared with. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_CHECK_TAG = "cn.jpush.android.CHECK_TAG";
    public static final String EXTRA_CHECK_RESULT = "cn.jpush.android.CHECK_RESULT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAGS = "tags";
    public static final String KIND_CHECK_TAG = "check_tag";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_OPENED = "opened";

    private static final String TAG = "JPush";
    private static final String CHANNEL_ID = "jpush_local";
    private static final int MAX_TAGS = 1000;
    private static final int MAX_TAG_BYTES = 40;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new TreeMap<>();
    private static Context appContext;
    private static boolean debugMode;
    private static String alias;
    private static final Set<String> TAGS = new LinkedHashSet<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "init (stand-in, no push service)");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        answer(context, KIND_ALIAS, sequence, alias, null);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answer(context, KIND_ALIAS, sequence, null, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.clear();
            if (tags != null) {
                TAGS.addAll(filterValidTags(tags));
            }
            answer(context, KIND_TAGS, sequence, null, new ArrayList<>(TAGS));
        }
    }

    public static void cleanTags(Context context, int sequence) {
        synchronized (TAGS) {
            TAGS.clear();
        }
        answer(context, KIND_TAGS, sequence, null, new ArrayList<String>());
    }

    /**
     * A tag is kept when it is 1-40 UTF-8 bytes of letters (Chinese too), digits, '_' or one of
     * "@!#$&*+=.|"; at most 1000 tags.
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags == null) {
            return valid;
        }
        for (String tag : tags) {
            if (valid.size() >= MAX_TAGS) {
                break;
            }
            if (isValidTag(tag)) {
                valid.add(tag);
            }
        }
        return valid;
    }

    private static boolean isValidTag(String tag) {
        if (TextUtils.isEmpty(tag) || tag.getBytes(StandardCharsets.UTF_8).length > MAX_TAG_BYTES) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && "@!#$&*+=.|".indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    public static void setPushNotificationBuilder(Integer builderId, CustomPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }

    /**
     * Shows the notification with the builder of its builder id (else the last one set, else a
     * plain one). Tapping it calls onNotifyMessageOpened of the receivers.
     */
    public static void addLocalNotification(Context context, JPushLocalNotification local) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || local == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        CustomPushNotificationBuilder look = BUILDERS.get(local.getBuilderId());
        if (look == null && !BUILDERS.isEmpty()) {
            look = ((TreeMap<Integer, CustomPushNotificationBuilder>) BUILDERS).lastEntry().getValue();
        }
        int id = (int) local.getNotificationId();
        Intent opened = receiverIntent(app, KIND_OPENED)
                .putExtra(EXTRA_MSG_ID, String.valueOf(local.getNotificationId()))
                .putExtra(EXTRA_NOTIFICATION_ID, id)
                .putExtra(EXTRA_TITLE, local.getTitle())
                .putExtra(EXTRA_MESSAGE, local.getContent())
                .putExtra(EXTRA_EXTRA, local.getExtras());
        PendingIntent tap = PendingIntent.getBroadcast(app, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(app, CHANNEL_ID) : new Notification.Builder(app);
        builder.setContentTitle(local.getTitle())
                .setContentText(local.getContent())
                .setContentIntent(tap)
                .setSmallIcon(look != null && look.statusBarDrawable != 0 ? look.statusBarDrawable
                        : app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat);
        if (look != null) {
            RemoteViews views = new RemoteViews(app.getPackageName(), look.layoutId);
            views.setImageViewResource(look.iconViewId, look.layoutIconDrawable);
            views.setTextViewText(look.titleViewId, local.getTitle());
            views.setTextViewText(look.textViewId, local.getContent());
            builder.setContent(views).setDefaults(look.notificationDefaults);
        }
        Notification notification = builder.build();
        if (look != null) {
            notification.flags |= look.notificationFlags;
        }
        manager.notify(id, notification);
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        Log.d(TAG, "opened " + msgId);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.d(TAG, "opened " + msgId + " rom " + romType);
    }

    private static Intent receiverIntent(Context context, String kind) {
        return new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra(EXTRA_KIND, kind);
    }

    private static void answer(Context context, final String kind, final int sequence, final String newAlias,
                               final ArrayList<String> tags) {
        final Context app = context.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, kind + " seq=" + sequence + " alias=" + newAlias + " tags=" + tags);
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = receiverIntent(app, kind)
                        .putExtra(EXTRA_SEQUENCE, sequence)
                        .putExtra(EXTRA_ERROR_CODE, 0)
                        .putExtra(EXTRA_ALIAS, newAlias);
                if (tags != null) {
                    intent.putStringArrayListExtra(EXTRA_TAGS, tags);
                }
                app.sendBroadcast(intent);
            }
        });
    }
}
