/*
 * Turns the delete response into the refreshed cart. On result code 0, CartStateHelper.fillCart
 * rebuilds a ShoppingCartEntity, which also updates the saved selection and the global count, and
 * that entity goes to the caller. Network failure, a non-zero result, a null parse or an exception
 * all report success with null data, so callers tell failure apart by the null.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.entity.ShoppingCartServerEntity;
import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class DeleteCartNetCallback extends ParamCallback {
    final DeleteShoppingCartAction action;
    final DeleteCartEvent request;

    DeleteCartNetCallback(DeleteShoppingCartAction action, DeleteCartEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable e) {
        // An HTTP failure goes through onRouterSuccess with null, not through onRouterFail.
        action.onRouterSuccess(request.getCallBack(), null);
    }
    @Override
    public void onSuccess(int statusCode, Headers headers, String content) {
        try {
            ShoppingCartServerEntity serverEntity = JsonUtils
                    .fromJson(content,
                            ShoppingCartServerEntity.class);
            if (serverEntity != null && serverEntity.getResultCode() == 0) {
                ShoppingCartEntity cartEntity = new ShoppingCartEntity();
                // A fresh helper is used each time; the only state it shares across instances is
                // the static product count.
                CartStateHelper helper = new CartStateHelper();
                helper.fillCart(cartEntity, serverEntity);
                action.onRouterSuccess(request.getCallBack(), cartEntity);
            }else{
                action.onRouterSuccess(request.getCallBack(), null);

            }
        } catch (Exception e) {
            // An exception here is logged and the caller receives null data.
            e.printStackTrace();
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
