/*
 * Parses the batch consume-check reply and reports the result to the event's callback through
 * ConsumeCheckSignaturesAction. A transport failure, a non-200 status, a non-zero result_code, a
 * missing or empty data array, or unparsable JSON ends in onRouterFail. Otherwise each entry's
 * Base64 payment_data is decoded back to UTF-8 text, and the resulting list goes to
 * onRouterSuccess.
 */
package com.jd.app.reader.huawei.iap.actions;

import com.weltetia.app.reader.tools.codec.Base64Encoder;

import android.text.TextUtils;

import com.jd.app.reader.huawei.iap.events.ConsumeCheckEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConsumeCheckResponseHandler extends ParamCallback {

    final ConsumeCheckSignaturesAction action;
    final ConsumeCheckEvent event;

    ConsumeCheckResponseHandler(ConsumeCheckSignaturesAction action, ConsumeCheckEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String s) {

        if (statusCode != 200) {
            action.onRouterFail(event.getCallBack(), statusCode, "net error");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing result_code falls back to -1, so it is handled as a failure.
            int result_code = jsonObject.optInt("result_code", -1);
            if (result_code != 0) {
                action.onRouterFail(event.getCallBack(), result_code, jsonObject.optString("message"));
                return;
            }

            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray == null || dataArray.length() == 0){

                // An empty data array is a failure with code -1 and an empty message.
                action.onRouterFail(event.getCallBack(),-1,"");
                return;
            }

            List<String> paymentDataList = new ArrayList<>();

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject payJsonObject = dataArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, not treated as failures.
                if (payJsonObject != null) {

                    // any unsuccessful entry aborts without notifying the callback
                    if(!payJsonObject.optBoolean("success"))
                        return;
                    String payment_data = payJsonObject.optString("payment_data");
                    // Empty payment_data is left out, so the success list can be shorter than the
                    // data array and can even be empty.
                    if(!TextUtils.isEmpty(payment_data))
                        paymentDataList.add(new String(Base64Encoder.decode(payment_data),Charset.forName("UTF-8")));

                }
            }
            // The list holds decoded strings, in the order of the reply's array.
            action.onRouterSuccess(event.getCallBack(), paymentDataList);

        } catch (JSONException e) {
            e.printStackTrace();
            action.onRouterFail(event.getCallBack(),-1,"");
        }
    }

}
