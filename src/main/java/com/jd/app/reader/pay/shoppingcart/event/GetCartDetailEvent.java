/*
 * Carries no data; it only routes to GetShoppingCartDetailAction through its tag, and
 * GetCartDetailCallback types the result as ShoppingCartEntity, tied to a lifecycle owner.
 */
package com.jd.app.reader.pay.shoppingcart.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetCartDetailEvent extends RouterEvent {

    @Override
    public String getTag() {
        // This must equal the @Route path on GetShoppingCartDetailAction.
        return "/pay/GetShoppingCartDetailEvent";
    }

    public static abstract class GetCartDetailCallback extends RouterCallBack<ShoppingCartEntity> {

        public GetCartDetailCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
