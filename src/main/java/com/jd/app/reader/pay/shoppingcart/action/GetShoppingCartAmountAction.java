/*
 * Supplies the cart product count for "/pay/GetShoppingCartAmountEvent". When a positive count is
 * cached it is re-posted at once; otherwise a GET to the cart URL is sent and
 * AmountResponseHandler handles the reply.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/pay/GetShoppingCartAmountEvent")
public class GetShoppingCartAmountAction extends BaseDataAction<AppInfoRequest> {
    @Override
    public void doAction(AppInfoRequest request) {
        // A cached 0 is treated like -1, so an empty cart always causes a fetch.
        if (CartStateHelper.getProductCount() > 0) {
            // Setting the same value again serves only to re-post CartCountEvent to listeners.
            CartStateHelper.setProductCount(CartStateHelper.getProductCount());
            return;
        }
        RequestBundle shoppingCardCountRequest = new RequestBundle();
        shoppingCardCountRequest.url = ApiUrls.cartUrl;
        RequestHelper.getWithParams(shoppingCardCountRequest, new AmountResponseHandler(this));
    }
}
