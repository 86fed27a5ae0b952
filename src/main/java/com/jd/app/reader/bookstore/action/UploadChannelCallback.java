/*
 * Handles the reply to uploading the selected channels. A JSON body with result_code 0 clears the
 * matching need-upload flag in shared preferences, so the local channel selection is no longer
 * marked for upload. Network failures, empty bodies and parse errors leave the flag unchanged.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.router.request.bookstore.BSUpSelectedChannelDataEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import okhttp3.Headers;

import org.json.JSONObject;

class UploadChannelCallback extends com.weltetia.app.reader.tools.network.ParamCallback {
    final BSUpSelectedChannelDataAction action;
    final BSUpSelectedChannelDataEvent request;

    UploadChannelCallback(BSUpSelectedChannelDataAction action, BSUpSelectedChannelDataEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        if (!(com.weltetia.app.reader.tools.util.StringUtils.isEmpty(responseString))) {
            try {
                JSONObject jo = new JSONObject(responseString);
                int resultCode = jo.getInt("result_code");
                if (resultCode == 0) {
                    // Channel type 1 is the audio channel list
                    SpUtils.putBoolean(BaseApplication.getJDApplication(),
                            this.request.getChannelType() == 1 ? SpKey.NEED_UPLOAD_AUDIO_LOCAL_CHANNEL : SpKey.NEED_UPLOAD_LOCAL_CHANNEL, false);
                }
            } catch (Exception e) {
                // Any exception from parsing or from the preference write ends here; it is printed
                // and otherwise ignored.
                e.printStackTrace();
            }
        }
    }
}
