// Stand-in for the JPush SDK cn.jpush.android (not served): a custom (silent) push message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{" + messageId + ", " + title + ", " + message + ", " + extra + "}";
    }
}
