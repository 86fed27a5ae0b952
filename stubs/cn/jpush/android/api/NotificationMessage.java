// Stand-in for the JPush SDK cn.jpush.android (not served): a shown notification (title, content, extras JSON).
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{" + msgId + ", " + notificationTitle + ", " + notificationExtras + "}";
    }
}
