/*
 * Requests the coupon receive link with a GET whose headers carry the entrance type, and
 * PayCouponLinkHandler handles the reply. It checks connectivity first. It also limits the
 * entrance type to the two values that GetPayCouponLinkEvent declares.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.GetPayCouponLinkEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/pay/GetPayCouponLinkEvent")
public class GetPayCouponLinkAction extends BaseDataAction<GetPayCouponLinkEvent> {
    @Override
    public void doAction(final GetPayCouponLinkEvent event) {
        boolean isNetWorkAvailable = NetWorkUtils.isNetworkConnected(app);
        // Without a network connection the caller gets failure code -1 at once, and no request is
        // made.
        if (!isNetWorkAvailable) {
            onRouterFail(event.getCallBack(), -1, "");
            return;
        }
        int entranceType = event.getEntranceType();
        // Any entrance type other than defaultEntranceType or entranceTypeOne falls back to
        // defaultEntranceType; for example, 3 is sent as the default.
        if (entranceType != GetPayCouponLinkEvent.defaultEntranceType && entranceType != GetPayCouponLinkEvent.entranceTypeOne) {
            entranceType = GetPayCouponLinkEvent.defaultEntranceType;
        }
        Map<String, String> headers = new HashMap<>();
        // The type is sent as a decimal string, so 1 becomes "1".
        headers.put("entrance_type", "" + entranceType);

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.couponReceiveUrl;
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new PayCouponLinkHandler(this, event));
    }
}
