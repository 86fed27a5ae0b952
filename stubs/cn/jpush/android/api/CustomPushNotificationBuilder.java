// Stand-in for the JPush SDK cn.jpush.android (not served): look of a notification (custom layout with icon, title and text views).
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    final Context context;
    final int layoutId;
    final int iconViewId;
    final int titleViewId;
    final int textViewId;
    public int statusBarDrawable;
    public int layoutIconDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.context = context;
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }
}
