/*
 * Handles "/pay/AddShoppingCartEvent" by posting the requested ids as a JSON array to the cart
 * URL, with AddCartNetCallback handling the reply.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONArray;

@Route(path = "/pay/AddShoppingCartEvent")
public class AddShoppingCartAction extends BaseDataAction<AddToCartRequest> {
    @Override
    public void doAction(AddToCartRequest request) {
        Object[] ids = request.getIds();
        // Null or empty ids return without a request, so the request's callback is never invoked.
        if (ids == null || ids.length == 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            // JSONArray.put keeps each id's type, so numeric ids serialize unquoted, for example
            // [123,456].
            jsonArray.put(ids[i]);
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.cartUrl;
        // The serialized array is handed over through the encoding field of RequestOptions.
        requestOptions.encoding = jsonArray.toString();
        RequestHelper.postWithParams(requestOptions, new AddCartNetCallback(this, ids, request));
    }
}
