/*
 * Finishes the auto-buy flow after a chapter purchase. It reads the purchase result and announces
 * the bought chapters on the default EventBus. It then reports success or failure to the caller of
 * the original AutoBuyChapterBranchEvent, reached through the auto-buy callback's fields.
 */
package com.jd.app.reader.pay.pay.action;

import android.app.Application;

import com.jd.app.reader.pay.entity.NetnovelPayDoneEntity;
import com.jd.app.reader.pay.pay.event.NetnovelCommitPayEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;

import org.greenrobot.eventbus.EventBus;

//网文购买
class NetnovelCommitPayActionCallback extends NetnovelCommitPayEvent.NetnovelCommitPayEventCallback {


    final AutoBuyChapterBranchActionCallback autoBuyCallback;

    NetnovelCommitPayActionCallback(AutoBuyChapterBranchActionCallback autoBuyCallback, Application application) {
        super(application);
        this.autoBuyCallback = autoBuyCallback;
    }

    @Override
    public void onSuccess(NetnovelPayDoneEntity data) {
        // A null result and a non-zero result code both fail with code 1 and the same message.
        if (data == null || data.getResultCode() != 0) {
            autoBuyCallback.action.onRouterFail(autoBuyCallback.event.getCallBack(),1,"NetnovelPayDoneEntity is null");
            return;
        }
        if (data.getData() == null) {
            // Code 2 marks a result with a zero result code but no data block.
            autoBuyCallback.action.onRouterFail(autoBuyCallback.event.getCallBack(),  2, "NetnovelPayDoneEntity data is null");
            return;
        }
        // The event carries the book, the start chapter and the chapter ids the server returned,
        // with the flag set to true.
        BookOrderEvent bookOrderEvent = new BookOrderEvent(autoBuyCallback.ebookId, autoBuyCallback.startChapterId, data.getData().getChapterIds(), true);
        EventBus.getDefault().post(bookOrderEvent);

        // Success carries no data; the caller only learns that the purchase went through.
        autoBuyCallback.action.onRouterSuccess(autoBuyCallback.event.getCallBack(), null);
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        // Purchase request failures reach the original caller with their own code and message.
        autoBuyCallback.action.onRouterFail(autoBuyCallback.event.getCallBack(), errorCode, errorInfo);
    }
}
