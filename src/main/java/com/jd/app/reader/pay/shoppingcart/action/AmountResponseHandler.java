/*
 * Parses the shopping cart amount response. When the server reports result code 0 and includes a
 * data list, the list's size is recorded as the cart's product count through the static
 * CartStateHelper.setProductCount. No caller is notified of the result.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.app.reader.pay.entity.ShoppingCartAmountEntity;
import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class AmountResponseHandler extends ParamCallback {
    final GetShoppingCartAmountAction action;

    AmountResponseHandler(GetShoppingCartAmountAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String data) {
        try {
            ShoppingCartAmountEntity result = JsonUtils.fromJson(data, ShoppingCartAmountEntity.class);
            // A non-zero code, a null parse result or null data leaves the stored count unchanged;
            // for example, three entries in data set the count to 3.
            if (result != null && result.getResultCode() == 0) {
                if (result.getData() != null) {
                    CartStateHelper.setProductCount(result.getData().size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable responseString) {

    }
}
