/*
 * Receives the set of auto-buy book ids and chooses the branch. If the current book is in the set,
 * one chapter is bought through NetnovelCommitPayEvent; otherwise the original caller gets a
 * failure. Its fields hold the action, book, chapter and original event, so
 * NetnovelCommitPayActionCallback can finish the flow through them.
 */
package com.jd.app.reader.pay.pay.action;

import android.app.Application;

import com.jd.app.reader.pay.pay.event.NetnovelCommitPayEvent;
import com.weltetia.app.reader.router.event.purchase.AutoBuyStateEvent;
import com.weltetia.app.reader.router.event.pay.AutoBuyChapterBranchEvent;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;

import java.util.Set;

class AutoBuyChapterBranchActionCallback extends AutoBuyStateEvent.AutoBuyStateEventCallback {

    final long ebookId;
    final String startChapterId;
    final AutoBuyChapterBranchAction action;
    final AutoBuyChapterBranchEvent event;

    AutoBuyChapterBranchActionCallback(AutoBuyChapterBranchAction action, Application application, long ebookId, String startChapterId, AutoBuyChapterBranchEvent event) {
        super(application);
        this.action = action;
        this.ebookId = ebookId;
        this.startChapterId = startChapterId;
        this.event = event;
    }

    @Override
    public void onSuccess(Set<String> set) {
        // The set holds ids as strings, so the long id is turned into text before the lookup; for
        // example, 123 is looked up as "123". A null set goes to the failure branch.
        if (set != null && set.contains(ebookId + "")) {
            // A chapter count of 1 buys only the start chapter.
            RouterEvent netnovelCommitPayEvent = new NetnovelCommitPayEvent(ebookId,
                    startChapterId, 1);
            netnovelCommitPayEvent.setCallBack(new NetnovelCommitPayActionCallback(this, action.app));
            Router.executeBackground(netnovelCommitPayEvent);
        } else {
            // A null set and a book missing from the set both report code 0 with the same fixed
            // message.
            action.onRouterFail(event.getCallBack(), 0, "GetAutoBuyBookDataEvent is null");
        }
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        // Failures of the state lookup reach the original caller unchanged.
        action.onRouterFail(event.getCallBack(), errorCode, errorInfo);
    }
}
