/*
 * Carries the ids whose prices should be fetched to GetShoppingCartPriceAction, chosen by its tag.
 * GetCartPriceCallback types the result as ShoppingCartEntity and ties it to a lifecycle owner.
 */
package com.jd.app.reader.pay.shoppingcart.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetCartPriceEvent extends RouterEvent {

    private Object[] ids;

    public GetCartPriceEvent(Object[] ids){
        this.ids = ids;
    }
    public Object[] getIds(){
        return ids;
    }
    @Override
    public String getTag() {
        // This must equal the @Route path on GetShoppingCartPriceAction.
        return "/pay/GetShoppingCartPriceEvent";
    }

    public static abstract class GetCartPriceCallback extends RouterCallBack<ShoppingCartEntity> {

        public GetCartPriceCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
