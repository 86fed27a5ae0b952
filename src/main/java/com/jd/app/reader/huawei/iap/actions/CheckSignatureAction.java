/*
 * Handles a single purchase-signature check routed to it. It builds a JSON body from the event's
 * payment data, signature and purchase type, and posts it to ApiUrls.huaweiCheckUrl.
 * CheckSignatureResponseHandler then reports the result to the event's callback through this
 * action.
 */
package com.jd.app.reader.huawei.iap.actions;

import com.weltetia.app.reader.tools.codec.Base64Encoder;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.huawei.iap.events.CheckSignatureEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.nio.charset.Charset;

import org.json.JSONObject;

@Route(path = "/huawei/checkSignatureEvent")
public class CheckSignatureAction extends BaseDataAction<CheckSignatureEvent> {

    @Override
    public void doAction(CheckSignatureEvent event) {
        String paymentData = event.getPaymentData();
        String signature = event.getSignature();

        JSONObject encoding = new JSONObject();
        try {
            // paymentData must be non-null. It is Base64-encoded from its UTF-8 bytes.
            encoding.put("payment_data", Base64Encoder.encode(paymentData.getBytes(Charset.forName("UTF-8"))));
            encoding.put("payment_signature", signature);
            // The type is 2 for a subscription and 1 for any other purchase.
            encoding.put("type",event.isSubscription()?2:1);
        } catch (Exception e) {
            // If a put throws, the exception is only printed and the request is still sent with
            // whichever fields were already added.
            e.printStackTrace();
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.huaweiCheckUrl;
        requestOptions.encoding = encoding.toString();

        RequestHelper.postWithParams(requestOptions, new CheckSignatureResponseHandler(this, event));

    }

}
