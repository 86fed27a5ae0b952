/*
 * Saves values from the server-time reply into preferences: the server's current time, encrypted
 * with RequestSigner before saving, the uuid tag, and two feature flags.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.main.ServerTimeEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class ServerTimeCallback extends ParamCallback {
    final GetServerTimeDataAction action;

    ServerTimeCallback(GetServerTimeDataAction getServerTimeDataAction) {
        this.action = getServerTimeDataAction;
    }

    /**
     * Failures are ignored, so previously saved values stay as they were.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        ServerTimeEntity timeEntity = JsonUtils.fromJson(response, ServerTimeEntity.class);
        // Nothing is written unless the body parses, the result code is 0 and data is present.
        if (timeEntity != null && timeEntity.getResultCode() == 0 && timeEntity.getData() != null) {
            SpUtils.putString(BaseApplication.getJDApplication(), SpKey.CURRENT_SERVER_TIME, RequestSigner.getInstance(BaseApplication.getJDApplication()).encrypt(String.valueOf(timeEntity.getData().getNow())));
            SpUtils.putString(BaseApplication.getJDApplication(), SpKey.UUID_TAG,timeEntity.getData().getUuidTag());

            // A reply without the switches object sets both flags to false instead of keeping
            // their older values.
            ServerTimeEntity.Switchs switchs = timeEntity.getData().getSwitchs();
            if (switchs != null) {
                SpUtils.putBoolean(BaseApplication.getJDApplication(), SpKey.HUAWEI_ENABLE_SWITCH,switchs.isHuaweiPay());
                SpUtils.putBoolean(BaseApplication.getJDApplication(), SpKey.SHOW_AUDIO,switchs.isShowAudio());
            } else {
                SpUtils.putBoolean(BaseApplication.getJDApplication(), SpKey.HUAWEI_ENABLE_SWITCH,false);
                SpUtils.putBoolean(BaseApplication.getJDApplication(), SpKey.SHOW_AUDIO,false);
            }
        }
    }
}
