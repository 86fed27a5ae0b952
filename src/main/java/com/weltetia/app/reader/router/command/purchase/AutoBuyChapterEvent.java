package com.weltetia.app.reader.router.command.purchase;

import com.weltetia.app.reader.router.event.pay.AutoBuyChapterBranchEvent;

/**
 * Buys the next chapter when auto-buy is on (handled as AutoBuyChapterBranchEvent).
 */
public class AutoBuyChapterEvent extends AutoBuyChapterBranchEvent {
    public AutoBuyChapterEvent(long ebookId, String startChapterId) {
        super(ebookId, startChapterId);
    }
}
