/*
 * Loads the list of recharge packages with a plain GET to the recharge package endpoint, with no
 * headers or body. RechargeItemHandler receives the reply for the GetRechargeItemEvent caller.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.GetRechargeItemEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/pay/GetRechargeItemEvent")

public class GetRechargeItemAction extends BaseDataAction<GetRechargeItemEvent> {
    @Override
    public void doAction(final GetRechargeItemEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url =  ApiUrls.rechargePackageUrl;
        RequestHelper.getWithParams(bundle, new RechargeItemHandler(this, event));
    }
}
