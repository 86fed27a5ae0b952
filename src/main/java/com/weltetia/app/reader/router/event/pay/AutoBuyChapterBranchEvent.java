package com.weltetia.app.reader.router.event.pay;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Buys the next chapter of a book when auto-buy is on for it.
 */
public class AutoBuyChapterBranchEvent extends RouterEvent {
    private long ebookId;
    private String startChapterId;

    public AutoBuyChapterBranchEvent(long ebookId, String startChapterId) {
        this.ebookId = ebookId;
        this.startChapterId = startChapterId;
    }

    public long getEbookId() {
        return ebookId;
    }

    public String getStartChapterId() {
        return startChapterId;
    }

    @Override
    public String getTag() {
        return "/pay/AutoBuyChapterBranchEvent";
    }
}
