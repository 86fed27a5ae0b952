package com.weltetia.app.reader.router.event.purchase;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.event.pay.AutoBuyChapterBranchEvent;

/**
 * Auto-buy of a chapter before it plays (handled as AutoBuyChapterBranchEvent).
 */
public class CheckChapterPurchasedEvent extends AutoBuyChapterBranchEvent {
    public CheckChapterPurchasedEvent(long ebookId, String startChapterId) {
        super(ebookId, startChapterId);
    }

    public static abstract class VoidRequestCallback extends RouterCallBack<Void> {
        public VoidRequestCallback(Application app) {
            super(app);
        }

        public VoidRequestCallback(LifecycleOwner owner) {
            super(owner);
        }

        public VoidRequestCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
