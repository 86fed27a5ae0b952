/*
 * Places a recharge order. The package id or amount from RechargeCommitEvent, a pay source type
 * and a fixed source type of 1 are posted as JSON to the recharge endpoint, and
 * RechargeCommitHandler takes the reply. Unlike the other posts here, this one does not set
 * useCache.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.RechargeCommitEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/RechargeCommitEvent")

public class RechargeCommitAction extends BaseDataAction<RechargeCommitEvent> {
    @Override
    public void doAction(final RechargeCommitEvent event) {
        long packageId = event.getPackageId();
        JSONObject jsonObject = new JSONObject();
        try {
            // A set pay source flag maps to 2, and an unset one maps to 1.
            jsonObject.put("pay_source_type", event.isPaySourceFlag() ? 2 : 1);
            // The package id and the amount are each sent only when positive, so a zero or
            // negative value leaves its key out. An event built with only a package id never sends
            // the amount.
            if (packageId > 0)
                jsonObject.put("package_id", packageId);
            if (event.getYuedouAmount() > 0)
                jsonObject.put("yuedou_amount", event.getYuedouAmount());
            jsonObject.put("source_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url =  ApiUrls.rechargeAndroidUrl;
        options.encoding = jsonObject.toString();
        RequestHelper.postWithParams(options, new RechargeCommitHandler(this, event));
    }
}
