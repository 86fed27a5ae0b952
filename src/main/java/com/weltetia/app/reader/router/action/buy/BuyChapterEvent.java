package com.weltetia.app.reader.router.action.buy;

import com.weltetia.app.reader.router.event.pay.AutoBuyChapterBranchEvent;

/**
 * Buys the next chapter when auto-buy is on (handled as AutoBuyChapterBranchEvent).
 */
public class BuyChapterEvent extends AutoBuyChapterBranchEvent {
    public BuyChapterEvent(long ebookId, String startChapterId) {
        super(ebookId, startChapterId);
    }
}
