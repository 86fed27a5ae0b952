/*
 * Interprets the add-to-cart response. When the result code is 0 and data is present, it adds the
 * sent ids to the saved checked set so that new products start selected, sets the global product
 * count to the size of the returned data, and reports success with true. Result codes 208, 210 and
 * 212 to 217 each map to their own failure message; any other case, including a null parse or an
 * exception, gets a generic retry message. An HTTP failure reports a fixed failure message with
 * its status code.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.jd.app.reader.pay.entity.ShoppingCartAmountEntity;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Headers;

class AddCartNetCallback extends ParamCallback {
    final AddShoppingCartAction action;
    /**
     * These are the ids that were sent in the request, kept so that they can be marked as checked
     * after success.
     */
    final Object[] ids;
    final AddToCartRequest request;

    AddCartNetCallback(AddShoppingCartAction action, Object[] ids, AddToCartRequest request) {
        this.action = action;
        this.ids = ids;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable e) {
        action.onRouterFail(request.getCallBack(), statusCode, "加入购物车失败");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String content) {
        try {
            ShoppingCartAmountEntity cartEntity = JsonUtils
                    .fromJson(content, ShoppingCartAmountEntity.class);
            if (cartEntity != null &&
                    cartEntity.getResultCode() == 0 &&
                    cartEntity.getData() != null) {
                //更新sp中的选中状态
                Set<String> checkedIds = SpUtils
                        .get(BaseApplication.getJDApplication(),
                                SpKey.SHOPPING_CART_CHECKED_SET,
                                new HashSet<String>());
                // This falls back to an empty set if preferences hand back null.
                if (checkedIds == null) {
                    checkedIds = new HashSet<>();
                }
                for (Object id : ids) {
                    // String.valueOf turns a Long 123 into "123", which matches how
                    // CartStateHelper compares product ids.
                    checkedIds.add(String.valueOf(id));
                }
                SpUtils
                        .put(BaseApplication.getJDApplication(),
                                SpKey.SHOPPING_CART_CHECKED_SET, checkedIds);

                // This posts a CartCountEvent with the size of the returned data list.
                CartStateHelper.setProductCount(cartEntity.getData().size());
                // Success is reported only after preferences and the count have been updated.
                action.onRouterSuccess(request.getCallBack(), true);
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 208) {
                // Each failure branch passes the HTTP statusCode to onRouterFail, not the result
                // code.
                action.onRouterFail(request.getCallBack(), statusCode,
                        "加入购物车失败,购物车超过上限（大于100）");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 210) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，这本书已经买过了");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 212) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，这本书已经在购物车中");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 213) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，免费书无法添加至购物车");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 214) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，这本书已经下柜了");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 215) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，该商品无法添加至购物车");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 216) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，网文无法添加至购物车");
            } else if (cartEntity != null &&
                    cartEntity.getResultCode() == 217) {
                action.onRouterFail(request.getCallBack(), statusCode,
                        "添加失败，有声书无法添加至购物车");
            } else {
                // This branch covers a null entity, any other result code, and code 0 with null
                // data.
                action.onRouterFail(request.getCallBack(), statusCode, "添加失败，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception anywhere in the try block, such as a JSON parse error, ends here with
            // the generic message.
            action.onRouterFail(request.getCallBack(), statusCode, "添加失败，请稍后重试");
        }
    }
}
