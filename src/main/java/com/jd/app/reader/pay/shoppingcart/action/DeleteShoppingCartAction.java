/*
 * Handles "/pay/DeleteShoppingCartEvent" by posting the ids as a JSON array body to the cart
 * detail URL. DeleteCartNetCallback turns the reply into the event callback's cart entity.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.BodyRequest;
import com.weltetia.app.reader.tools.network.RequestHelper;

import org.json.JSONArray;

@Route(path = "/pay/DeleteShoppingCartEvent")
public class DeleteShoppingCartAction extends BaseDataAction<DeleteCartEvent> {
    @Override
    public void doAction(DeleteCartEvent request) {
        Object[] ids = request.getIds();
        // Null or empty ids return without a request, so the callback is never invoked.
        if (ids == null || ids.length == 0) {
            return;
        }
        JSONArray idArray = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            idArray.put(ids[i]);
        }

        // 删除商品
        BodyRequest deleteProductBundle = new BodyRequest();
        // The delete goes to cartDetailUrl through postBody with a raw body field, whereas adding
        // uses cartUrl through postWithParams.
        deleteProductBundle.url = ApiUrls.cartDetailUrl;
        deleteProductBundle.body = idArray.toString();
        RequestHelper.postBody(deleteProductBundle, new DeleteCartNetCallback(this, request));
    }
}
