/*
 * Converts the cart price response into display strings and delivers them to
 * GetShoppingCartPriceAction.onRouterSuccess, using the callback from the GetCartPriceEvent. Only
 * result code 0 with non-null data produces an entity. Parse errors, other codes, missing data and
 * network failures all deliver null.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.entity.ShoppingCartServerEntity;
import com.jd.app.reader.pay.shoppingcart.event.GetCartPriceEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import okhttp3.Headers;

class PriceResponseHandler extends ParamCallback {
    final GetShoppingCartPriceAction action;
    final GetCartPriceEvent request;

    PriceResponseHandler(GetShoppingCartPriceAction action, GetCartPriceEvent request) {
        this.action = action;
        this.request = request;
    }


    @Override
    public void onSuccess(int statusCode, Headers headers, String data) {
        try {
            ShoppingCartServerEntity result = JsonUtils.fromJson(data, ShoppingCartServerEntity.class);
            if (result != null && result.getResultCode() == 0) {
                if (result.getData() != null) {
                    ShoppingCartEntity shoppingCartEntity = new ShoppingCartEntity();
                    // Each amount has the same suffix appended before
                    // StringUtils.formatPriceText(..., false) formats it, so the entity holds
                    // ready-to-show strings rather than numbers.
                    shoppingCartEntity.setTotalPriceText(StringUtils.formatPriceText(result.getData().getTotalPrice() + "阅豆", false));
                    // A zero discount blanks the whole second line. For example, originPrice 100
                    // and rePrice 20 give a labelled total built from 100 and a labelled discount
                    // built from 20, while rePrice 0 gives an empty string.
                    if (result.getData().getRePrice() == 0) {
                        shoppingCartEntity.setOriginPriceText("");
                    } else {
                        shoppingCartEntity.setOriginPriceText("总额：" +
                                StringUtils.formatPriceText(result.getData().getOriginPrice() + "阅豆", false) + "  已优惠：" +
                                StringUtils.formatPriceText(result.getData().getRePrice() + "阅豆", false));
                    }
                    // The VIP tip flag and text are copied unchanged from the server data.
                    shoppingCartEntity.setShowVipTips(result.getData().isShowVipTips());
                    shoppingCartEntity.setVipTips(result.getData().getVipTips());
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
        action.onRouterSuccess(request.getCallBack(), null);
    }
}
