// Stand-in for ShareSDK cn.sharesdk (not served): the activity WeChat calls back into; subclasses get the messages WeChat hands over.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows content that came from the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
