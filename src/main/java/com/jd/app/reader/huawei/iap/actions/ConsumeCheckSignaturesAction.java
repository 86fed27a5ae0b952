/*
 * Handles a batch check routed to it. It Base64-encodes each payment data string, copies the
 * signatures into a second array, posts both arrays as JSON to ApiUrls.huaweiPayUrl, and passes
 * the reply to ConsumeCheckResponseHandler.
 */
package com.jd.app.reader.huawei.iap.actions;

import com.weltetia.app.reader.tools.codec.Base64Encoder;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.huawei.iap.events.ConsumeCheckEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/huawei/consumeCheckEvent")
public class ConsumeCheckSignaturesAction extends BaseDataAction<ConsumeCheckEvent>{

    @Override
    public void doAction(ConsumeCheckEvent event) {

        // Both lists must be non-null, or the loops below throw. They are sent in the order given,
        // so the i-th signature sits next to the i-th payment data, but their lengths are not
        // compared.
        List<String> paymentDataList = event.getPaymentDataList();
        List<String> signatureList = event.getSignatureList();

        JSONArray paymentJsonArray = new JSONArray();
        // Each entry must be non-null. It is Base64-encoded from its UTF-8 bytes, as in the single
        // check.
        for (String paymentData : paymentDataList) {
            paymentJsonArray.put(Base64Encoder.encode(paymentData.getBytes(Charset.forName("UTF-8"))));
        }

        // Signatures are sent unchanged, without Base64 encoding.
        JSONArray jsonArray = new JSONArray();
        for (String signature : signatureList) {
            jsonArray.put(signature);
        }

        JSONObject encoding = new JSONObject();
        try {
            encoding.put("payment_data_list", paymentJsonArray);
            encoding.put("payment_signature_list", jsonArray);
        } catch (JSONException e) {
            // If a put fails, the exception is only printed and the body is still sent.
            e.printStackTrace();
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.huaweiPayUrl;
        requestOptions.encoding = encoding.toString();

        RequestHelper.postWithParams(requestOptions,new ConsumeCheckResponseHandler(this,event));

    }


}
