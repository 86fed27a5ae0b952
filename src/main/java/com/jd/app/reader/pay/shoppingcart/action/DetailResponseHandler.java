/*
 * Turns the cart detail response into a ShoppingCartEntity and hands it to the owning
 * GetShoppingCartDetailAction through onRouterSuccess, using the callback taken from the original
 * GetCartDetailEvent. Only a parse with result code 0 and non-null data builds an entity, which
 * CartStateHelper.fillCart fills from the server result. Other codes, missing data, parse
 * exceptions and network failures all deliver null through the same onRouterSuccess route.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.entity.ShoppingCartServerEntity;
import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.jd.app.reader.pay.shoppingcart.event.GetCartDetailEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class DetailResponseHandler extends ParamCallback {
    final GetShoppingCartDetailAction action;
    final GetCartDetailEvent request;


    DetailResponseHandler(GetShoppingCartDetailAction action, GetCartDetailEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String data) {
        try {
            ShoppingCartServerEntity result = JsonUtils.fromJson(data, ShoppingCartServerEntity.class);
            if (result != null && result.getResultCode() == 0) {
                if (result.getData() != null) {

                    // A new entity and a new helper are created for each response, so no cart
                    // state is carried over between requests.
                    ShoppingCartEntity shoppingCartEntity = new ShoppingCartEntity();
                    CartStateHelper cartStateHelper = new CartStateHelper();
                    cartStateHelper.fillCart(shoppingCartEntity, result);
                    action.onRouterSuccess(request.getCallBack(), shoppingCartEntity);
                } else {
                    action.onRouterSuccess(request.getCallBack(), null);
                }
            } else {
                action.onRouterSuccess(request.getCallBack(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable responseString) {
        // A network failure reports through the success route with null rather than through a
        // separate error call.
        action.onRouterSuccess(request.getCallBack(), null);
    }
}
