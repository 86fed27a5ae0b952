/*
 * Handles a notification tap that arrives as an intent and always finishes itself afterwards. It
 * extracts the JSON payload and routes through JumpRouter.launchHome when the nested n_extras
 * carries a jumpType. It then reports the open to JPush with the message id and ROM type.
 */
package com.jd.app.reader.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.weltetia.app.reader.router.jump.JumpRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    private TextView contentView;

    private void handleOpenClick() {
        // The payload is taken from the intent's data URI first.
        String pushData = null == getIntent().getData() ? null : getIntent().getData().toString();
        // Without a data URI, the payload is read from the JMessageExtra extra instead.
        if (TextUtils.isEmpty(pushData) && getIntent().getExtras() != null) {
            pushData = getIntent().getExtras().getString("JMessageExtra");
        }
        // Without a payload, nothing is parsed or reported.
        if (TextUtils.isEmpty(pushData)) {
            finish();
            return;
        }
        try {
            Log.d("OpenClickActivity", "handleOpenClick: pushData:" + pushData);
            JSONObject extrasJson = new JSONObject(pushData);
            String messageId = extrasJson.optString("msg_id");
            // A missing rom_type becomes 0, and the value is narrowed to a byte for
            // reportNotificationOpened.
            byte romType = (byte) extrasJson.optInt("rom_type");
            extrasJson.optString("n_title");
            extrasJson.optString("n_content");
            String customContentString = extrasJson.optString("n_extras");
            if (!TextUtils.isEmpty(customContentString)) {
                // A bad n_extras or a missing jumpType only skips the jump; the open is still
                // reported below.
                try {
                    extrasJson = new JSONObject(customContentString);
                    int jumpType = extrasJson.getInt("jumpType");
                    String jumpParam = extrasJson.optString("jumpParam");
                    JumpRouter.launchHome(this, jumpType, jumpParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reported only when the outer payload parses; a malformed payload just logs a warning
            // and skips the report.
            JPushInterface.reportNotificationOpened(this, messageId, romType);
        } catch (JSONException e) {
            Log.w("OpenClickActivity", "parse notification error");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare TextView is set as content before the payload is handled and the activity
        // finishes.
        contentView = new TextView(this);
        setContentView(contentView);
        handleOpenClick();
    }
}
