package com.weltetia.app.reader.router.event.pay;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.pay.NetnovelPayEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Pays for a run of web novel chapters from a start chapter.
 */
public class PayForNetnovelRequest extends RouterEvent {
    private long ebookId;
    private String startChapterId;
    private int startChapterRealOrder;
    private int startPosition;

    public PayForNetnovelRequest(long ebookId, String startChapterId, int startChapterRealOrder, int startPosition) {
        this.ebookId = ebookId;
        this.startChapterId = startChapterId;
        this.startChapterRealOrder = startChapterRealOrder;
        this.startPosition = startPosition;
    }

    public long getEbookId() {
        return ebookId;
    }

    public String getStartChapterId() {
        return startChapterId;
    }

    public int getStartChapterRealOrder() {
        return startChapterRealOrder;
    }

    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public String getTag() {
        return "/pay/PayForNetnovelEvent";
    }

    public static abstract class ResultCallback extends RouterCallBack<NetnovelPayEntity> {
        public ResultCallback(Application app) {
            super(app);
        }

        public ResultCallback(LifecycleOwner owner) {
            super(owner);
        }

        public ResultCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
