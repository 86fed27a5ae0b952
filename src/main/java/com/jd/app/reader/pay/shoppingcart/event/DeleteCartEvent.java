/*
 * Carries the ids to delete through the router. getTag names the route of
 * DeleteShoppingCartAction, and DeleteCartCallback fixes the result type to ShoppingCartEntity,
 * with a lifecycle owner passed to RouterCallBack.
 */
package com.jd.app.reader.pay.shoppingcart.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class DeleteCartEvent extends RouterEvent {
    private Object[] ids;

    public DeleteCartEvent(Object[] ids) {
        this.ids = ids;
    }

    public Object[] getIds() {
        return ids;
    }

    @Override
    public String getTag() {
        // This must match the @Route path on DeleteShoppingCartAction for the event to reach it.
        return "/pay/DeleteShoppingCartEvent";
    }

    public static abstract class DeleteCartCallback extends
            RouterCallBack<ShoppingCartEntity> {

        public DeleteCartCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
