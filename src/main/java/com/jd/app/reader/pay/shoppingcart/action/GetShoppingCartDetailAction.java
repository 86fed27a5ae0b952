/*
 * Handles "/pay/GetShoppingCartDetailEvent" with a parameterless GET of the cart detail URL.
 * DetailResponseHandler gets both the action and the request, so it can reach the request's
 * callback.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.shoppingcart.event.GetCartDetailEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/pay/GetShoppingCartDetailEvent")
public class GetShoppingCartDetailAction extends BaseDataAction<GetCartDetailEvent> {
    @Override
    public void doAction(GetCartDetailEvent request) {
        RequestBundle refreshPriceRequestBundle = new RequestBundle();
        refreshPriceRequestBundle.url = ApiUrls.cartDetailUrl;
        RequestHelper.getWithParams(refreshPriceRequestBundle, new DetailResponseHandler(this, request));
    }
}
