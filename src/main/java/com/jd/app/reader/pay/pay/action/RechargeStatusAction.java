/*
 * Queries the status of a recharge order with a GET to the recharge status endpoint, passing the
 * order id in the request headers. RechargeStatusHandler takes the reply.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.RechargeStatusEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;

@Route(path = "/pay/RechargeStatusEvent")

public class RechargeStatusAction extends BaseDataAction<RechargeStatusEvent> {
    @Override
    public void doAction(final RechargeStatusEvent event) {
        long orderId = event.getOrderId();
        HashMap<String, String> headers = new HashMap<>();
        // The id is sent as decimal text and is not checked, so 0 or a negative id is still
        // queried.
        headers.put("order_id", String.valueOf(orderId));
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.rechargeStatusUrl;
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new RechargeStatusHandler(this, event));
    }
}
