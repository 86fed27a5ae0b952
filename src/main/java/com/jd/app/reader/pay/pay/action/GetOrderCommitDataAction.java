/*
 * Fetches the order confirmation data for a token key by posting the key as JSON to the order pay
 * confirm endpoint. OrderCommitHandler handles the reply for the GetOrderCommitDataEvent caller.
 */
package com.jd.app.reader.pay.pay.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.GetOrderCommitDataEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/GetOrderCommitDataEvent")
public class GetOrderCommitDataAction extends BaseDataAction<GetOrderCommitDataEvent> {
    @Override
    public void doAction(final GetOrderCommitDataEvent event) {

        String tokenKey = event.getTokenKey();
        // Unlike CommitPayAction, this stops on both a null and an empty token key, with no
        // request and no callback result.
        if (TextUtils.isEmpty(tokenKey)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token_key", tokenKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestOptions options = new RequestOptions();
        options.url =  ApiUrls.orderPayConfirmUrl;
        options.encoding = json.toString();
        options.useCache = true;

        RequestHelper.postWithParams(options, new OrderCommitHandler(this, event));
    }
}
