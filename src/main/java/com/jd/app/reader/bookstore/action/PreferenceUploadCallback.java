/*
 * Announces a finished preference upload by posting a PreferenceUploadedEvent on the default
 * EventBus for any success response, whatever its status or body; a failure posts nothing.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.tools.event.PreferenceUploadedEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class PreferenceUploadCallback extends ParamCallback {
    final BSUploadPreferenceSettingAction action;

    PreferenceUploadCallback(BSUploadPreferenceSettingAction action) {
        this.action = action;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        EventBus.getDefault().post(new PreferenceUploadedEvent());
    }
}
