/*
 * Carries a setCalendrRemind message through the calendar permission check and, on the success
 * callback, adds or removes a calendar event described by the message's parameter object. The
 * page's url is appended to a fixed landing-page prefix, so the event links back through that
 * page. toggleKey picks add or cancel, and each path hands over a listener that notifies the web
 * view when it succeeds.
 */
package com.jd.app.reader.webview.bridge;

import android.text.TextUtils;

import com.jd.app.reader.webview.util.JDCalendarUtils;
import com.weltetia.app.reader.tools.permission.PermissionCallback;

import org.json.JSONObject;

class CalendarPermissionCallback implements PermissionCallback {


    final WebViewBridge bridge;
    final JSONObject params;

    CalendarPermissionCallback(WebViewBridge bridge, JSONObject params) {
        this.bridge = bridge;
        this.params = params;
    }

    @Override
    public void onSuccess() {
        JSONObject jsonObject = params.optJSONObject("parameter");
        String title = jsonObject.optString("title");
        String jumpUrl = jsonObject.optString("url");
        // Without a url, no event is added or deleted and the page gets no reply.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        String head = "https://reader-api.example/static/swiper-cover/html/index.html?jdreadReturnUrl=";
        jumpUrl = head + jumpUrl;
        long beginTime = jsonObject.optLong("startTime", 0L);
        long endTime = jsonObject.optLong("endTime", 0L);
        String toggleKey = jsonObject.optString("toggleKey");
        // Matches either word in any case; any other value, or a missing toggleKey, leaves the
        // calendar untouched.
        if ("add".equalsIgnoreCase(toggleKey)) {
            //添加订阅
            JDCalendarUtils.addCalendarEventWithRemind(bridge.mCoreActivity, title, jumpUrl,
                    beginTime, endTime, 0, new AddRemindListener(this));
        } else if ("cancel".equalsIgnoreCase(toggleKey)) {
            //取消订阅
            JDCalendarUtils.deleteCalendarEvent(bridge.mCoreActivity, title, jumpUrl, beginTime, new CancelRemindListener(this));
        }
    }

    @Override
    public void onResult(int result) {

    }
}
