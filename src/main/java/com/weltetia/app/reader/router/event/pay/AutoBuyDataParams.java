package com.weltetia.app.reader.router.event.pay;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Turns auto-buy of the next chapters of a book on or off.
 */
public class AutoBuyDataParams extends RouterEvent {
    private long ebookId;
    private boolean autoBuy;

    public AutoBuyDataParams(long ebookId, boolean autoBuy) {
        this.ebookId = ebookId;
        this.autoBuy = autoBuy;
    }

    public long getEbookId() {
        return ebookId;
    }

    public boolean getAutoBuy() {
        return autoBuy;
    }

    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterSetAutoBuyDataEvent";
    }

    public static abstract class Callback extends RouterCallBack<Void> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
