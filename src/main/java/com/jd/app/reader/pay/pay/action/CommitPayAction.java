/*
 * Posts a payment confirmation for an order. The token key, pay type and source type from
 * CommitPayEvent are packed into a JSON body and sent to the order pay done endpoint.
 * CommitPayActionCallback turns the response into the caller's result.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.CommitPayEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/CommitPayEvent")
public class CommitPayAction extends BaseDataAction<CommitPayEvent> {
    @Override
    public void doAction(final CommitPayEvent event) {

        String tokenKey = event.getTokenKey();
        int payType = event.getPayType();
        int sourceType = event.getSourceType();
        // A null token key ends the action with no request and no callback result; an empty key is
        // still sent.
        if (tokenKey == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token_key", tokenKey);
            json.put("pay_type", payType);
            json.put("source_type", sourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.orderPayDoneUrl;
        options.useCache = true;
        // The JSON text goes to the request through the options' encoding field.
        options.encoding = json.toString();
        RequestHelper.postWithParams(options, new CommitPayActionCallback(this, event));
    }
}
