/*
 * Handles the routed auto-buy branch. It takes the book id and start chapter from the event, then
 * asks in the background for the auto-buy state. AutoBuyChapterBranchActionCallback, which is
 * given this action, the app and the original event, carries the flow on.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.pay.AutoBuyChapterBranchEvent;
import com.weltetia.app.reader.router.event.purchase.AutoBuyStateEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;

@Route(path = "/pay/AutoBuyChapterBranchEvent")
public class AutoBuyChapterBranchAction extends BaseDataAction<AutoBuyChapterBranchEvent> {
    @Override
    public void doAction(final AutoBuyChapterBranchEvent event) {
        final long ebookId = event.getEbookId();
        final String startChapterId = event.getStartChapterId();
        // A null start chapter ends the action here, with no request and no callback result.
        if (startChapterId == null) {
            return;
        }
        RouterEvent getAutoBuyDataEvent = new AutoBuyStateEvent(false);
        getAutoBuyDataEvent.setCallBack(new AutoBuyChapterBranchActionCallback(this, app, ebookId, startChapterId, event));
        Router.executeBackground(getAutoBuyDataEvent);
    }
}
