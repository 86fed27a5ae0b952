package com.weltetia.app.reader.router.event.purchase;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.Set;

/**
 * Loads the ids of the books with auto-buy on, cached unless a refresh is forced.
 */
public class AutoBuyStateEvent extends RouterEvent {
    private boolean forceRefresh;

    public AutoBuyStateEvent(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    @Override
    public String getTag() {
        return "/personalcenter/GetAutoBuyBookDataEvent";
    }

    public static abstract class AutoBuyStateEventCallback extends RouterCallBack<Set<String>> {
        public AutoBuyStateEventCallback(Application app) {
            super(app);
        }

        public AutoBuyStateEventCallback(LifecycleOwner owner) {
            super(owner);
        }

        public AutoBuyStateEventCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
