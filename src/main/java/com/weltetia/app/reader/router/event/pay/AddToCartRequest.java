package com.weltetia.app.reader.router.event.pay;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Adds books to the shopping cart by ebook id.
 */
public class AddToCartRequest extends RouterEvent {
    private Object[] ids;

    public AddToCartRequest(Object[] ids) {
        this.ids = ids;
    }

    public AddToCartRequest(long ebookId) {
        this.ids = new Object[]{ebookId};
    }

    public Object[] getIds() {
        return ids;
    }

    @Override
    public String getTag() {
        return "/pay/AddShoppingCartEvent";
    }

    public static abstract class AddToCartCallbackBase extends RouterCallBack<Boolean> {
        public AddToCartCallbackBase(Application app) {
            super(app);
        }

        public AddToCartCallbackBase(LifecycleOwner owner) {
            super(owner);
        }

        public AddToCartCallbackBase(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
